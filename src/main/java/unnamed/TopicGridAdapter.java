/*
 * Adapter that shows topic banners as poster cells in a grid. The constructor computes the cell
 * and poster sizes once, from the screen width for the current orientation and from resource
 * dimensions. getView inflates and sizes a cell only when no recycled view is given, and stores
 * its views in a ChannelGridViewHolder tag. getView then sets padding for the first and last rows
 * and shows the banner's title and poster. Posters come from Universal Image Loader, which checks
 * its memory cache before loading.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lixiangdong.fzk.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class TopicGridAdapter extends BaseAdapter
{
  private Context context;
  protected ImageLoader imageLoader = null;
  protected MemoryCache imageCache;
  protected DisplayImageOptions displayOptions;
  private LayoutInflater inflater;
  /**
   * The list passed in is kept, not copied, and is read on every getCount and getView call.
   */
  private ArrayList items;
  private int columnCount;
  private int leftPadding;
  private int rightPadding;
  private int topPadding;
  private int bottomPadding;
  private int itemWidth;
  private int itemHeight;
  private int posterWidth;
  private int posterHeight;

  @Override
  public final Object getItem(int position)
  {
    return getChannel(position);
  }

  public TopicGridAdapter(Context context, ArrayList items)
  {
    this.context = context;
    this.items = items;
    this.inflater = LayoutInflater.from(this.context);

    this.imageLoader = ImageLoader.getInstance();
    this.imageCache = this.imageLoader.getMemoryCache();
    // Options for posters: a transparent placeholder while loading, caching in memory and on disk,
    // and IN_SAMPLE_INT scaling.
    DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
    optionsBuilder.showImageOnLoading(R.drawable.transparent);
    optionsBuilder.cacheInMemory(true);
    optionsBuilder.cacheOnDisk(true);
    optionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
    this.displayOptions = optionsBuilder.build();
    int screenWidth;
    // The width follows the current orientation.
    if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
      screenWidth = ScreenUtils.getLandscapeWidth(this.context);
    else
      screenWidth = ScreenUtils.getPortraitWidth(this.context);
    this.columnCount = this.context.getResources().getInteger(R.integer.channle_grid_columns);
    this.leftPadding = this.context.getResources().getDimensionPixelSize(R.dimen.channel_grid_padding_left);
    this.rightPadding = this.context.getResources().getDimensionPixelSize(R.dimen.channel_grid_padding_right);
    this.topPadding = this.context.getResources().getDimensionPixelSize(R.dimen.channel_grid_padding_top);
    this.bottomPadding = this.context.getResources().getDimensionPixelSize(R.dimen.channel_grid_padding_bottom);

    int spacing = this.context.getResources().getDimensionPixelSize(R.dimen.channel_grid_h_spacing);

    int posterPaddingLeft = this.context.getResources().getDimensionPixelSize(R.dimen.poster_padding_left);
    int posterPaddingRight = this.context.getResources().getDimensionPixelSize(R.dimen.poster_padding_right);
    int posterPaddingTop = this.context.getResources().getDimensionPixelSize(R.dimen.poster_padding_top);
    int posterPaddingBottom = this.context.getResources().getDimensionPixelSize(R.dimen.poster_padding_bottom);
    // The width is always split into two cells, whatever columnCount holds. For example, a 720 px
    // screen with paddings of 20 and 20 and spacing of 20 gives (720-60)/2 = 330.
    this.itemWidth = ((screenWidth - this.leftPadding - this.rightPadding - spacing) / 2);
    this.posterWidth = (this.itemWidth - posterPaddingLeft - posterPaddingRight);
    // This keeps a 316:180 aspect ratio, with the division truncating. For example, with poster
    // paddings of 10 and 10, posterWidth is 330-20 = 310, and posterHeight is 310*180/316 = 176.
    // With top and bottom paddings of 10, itemHeight is then 196.
    this.posterHeight = (this.posterWidth * 180 / 316);
    this.itemHeight = (this.posterHeight + posterPaddingBottom + posterPaddingTop);
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }
  private Banner getChannel(int position){
  	return ((Banner)this.items.get(position));
  }

  @Override
  public final long getItemId(int position){
  	return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent){
	ChannelGridViewHolder holder = null;
    // Sizes are applied only when a cell is first created. Recycled cells keep the sizes they were
    // given then.
    if (convertView == null)
    {
      holder = new ChannelGridViewHolder(this);
      convertView = this.inflater.inflate(R.layout.channel_center_grid_item, null);
      holder.itemView = convertView;
     
     
      holder.posterBg = convertView.findViewById(R.id.poster_bg);
      holder.posterArea = ((ViewGroup)convertView.findViewById(R.id.poster_area));
      holder.posterImage = ((ImageView)convertView.findViewById(R.id.poster_img));
      holder.posterTip = ((TextView)convertView.findViewById(R.id.poster_tip));
      holder.posterLayer = convertView.findViewById(R.id.poster_layer);
      // The background and the area take the full cell size, the image takes the poster size, and
      // the shadow layer spans the cell's width.
      RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(this.itemWidth, this.itemHeight);
      holder.posterBg.setLayoutParams(bgParams);
      RelativeLayout.LayoutParams areaParams = new RelativeLayout.LayoutParams(this.itemWidth, this.itemHeight);
      holder.posterArea.setLayoutParams(areaParams);
      RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(this.posterWidth, this.posterHeight);
      holder.posterImage.setLayoutParams(imageParams);
      RelativeLayout.LayoutParams layerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      holder.posterLayer.setLayoutParams(layerParams);
      holder.posterLayer.setBackgroundResource(R.drawable.video_detai_shadow);
      // The unit is sp, so the tip text follows the user's font scale.
      holder.posterTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
      convertView.setTag(holder);
      }
    else
    {
      holder = (ChannelGridViewHolder)convertView.getTag();
    }
    // The loop body always returns on its first pass.
    while (true)
    {
      // Extra top padding on the first row, extra bottom padding on the last row
      int partialLastRow;
      if (getCount() % this.columnCount == 0){
	    partialLastRow = 0;
	   }else{
	    partialLastRow = 1;
	   }

      // fullRows + openRow is the 1-based row of position. With 2 columns, positions 0 and 1 give row 1 and
      // position 2 gives row 2. partialLastRow counts a partial last row.
      int fullRows = (position + 1) / this.columnCount;
      int firstRow = 1;
      int openRow;
      if ((position + 1) % this.columnCount == 0){
	   openRow = 0;
	  }else{
	   openRow = 1;
	  }   

      // The first row wins when there is only one row, so a single row gets top padding but no
      // bottom padding. With 5 items in 2 columns there are 5/2+1 = 3 rows, and position 4 gives
      // 2+1 = 3, so it gets the bottom padding. The else branch clears padding that a recycled
      // cell carried from an earlier row.
      if (fullRows + openRow == firstRow){
        holder.itemView.setPadding(0, this.topPadding, 0, 0);
      }else if (fullRows + openRow == getCount() / this.columnCount + partialLastRow){
       holder.itemView.setPadding(0, 0, 0, this.bottomPadding);
      }else{
      	holder.itemView.setPadding(0, 0, 0, 0);
      }
      Banner banner = getChannel(position);
      holder.posterTip.setText(banner.title);

      String imageUrl = banner.imageUrl;
      // The memory cache is looked up by URL. A missing or recycled bitmap falls back to
      // displayImage, which loads the poster asynchronously into the image view.
      Bitmap bitmap = this.imageCache.get(imageUrl);
      if ((bitmap == null) || (bitmap.isRecycled())){
        this.imageLoader.displayImage(imageUrl, holder.posterImage, this.displayOptions);
      }else{
        holder.posterImage.setImageBitmap(bitmap);
      }
      return convertView;  
    }
  }

}

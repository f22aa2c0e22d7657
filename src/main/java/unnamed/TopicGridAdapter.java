package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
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

/**
 * A grid of Banner items. Cell and poster sizes are computed once from the screen width, so a
 * rotation needs a new adapter.
 */
public final class TopicGridAdapter extends BaseAdapter
{
  private Context context;
  protected ImageLoader imageLoader = null;
  protected MemoryCache imageCache;
  protected DisplayImageOptions displayOptions;
  private LayoutInflater inflater;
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
  public final Object getItem(int paramInt)
  {
    return getChannel(paramInt);
  }

  public TopicGridAdapter(Context paramContext, ArrayList paramArrayList)
  {
    this.context = paramContext;
    this.items = paramArrayList;
    this.inflater = LayoutInflater.from(this.context);

    this.imageLoader = ImageLoader.getInstance();
    this.imageCache = this.imageLoader.getMemoryCache();
    DisplayImageOptions.Builder localOptionsBuilder = new DisplayImageOptions.Builder();
    localOptionsBuilder.showImageOnLoading(R.drawable.transparent);
    localOptionsBuilder.cacheInMemory(true);
    localOptionsBuilder.cacheOnDisk(true);
    localOptionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
    this.displayOptions = localOptionsBuilder.build();
    int i;
    // Orientation 2 is landscape, so the width follows the current orientation.
    if (this.context.getResources().getConfiguration().orientation == 2)
      i = ScreenUtils.getLandscapeWidth(this.context);
    else
      i = ScreenUtils.getPortraitWidth(this.context);
    // columnCount must be nonzero, because getView divides by it.
    this.columnCount = this.context.getResources().getInteger(R.integer.channle_grid_columns);
    this.leftPadding = this.context.getResources().getDimensionPixelSize(R.dimen.channel_grid_padding_left);
    this.rightPadding = this.context.getResources().getDimensionPixelSize(R.dimen.channel_grid_padding_right);
    this.topPadding = this.context.getResources().getDimensionPixelSize(R.dimen.channel_grid_padding_top);
    this.bottomPadding = this.context.getResources().getDimensionPixelSize(R.dimen.channel_grid_padding_bottom);

    int j = this.context.getResources().getDimensionPixelSize(R.dimen.channel_grid_h_spacing);

    int k = this.context.getResources().getDimensionPixelSize(R.dimen.poster_padding_left);
    int m = this.context.getResources().getDimensionPixelSize(R.dimen.poster_padding_right);
    int n = this.context.getResources().getDimensionPixelSize(R.dimen.poster_padding_top);
    int i1 = this.context.getResources().getDimensionPixelSize(R.dimen.poster_padding_bottom);
    // Two items share the width left after side padding and one horizontal gap; e.g. 720 - 20 - 20
    // - 10 = 670, giving 335 per item.
    this.itemWidth = ((i - this.leftPadding - this.rightPadding - j) / 2);
    this.posterWidth = (this.itemWidth - k - m);
    // The height is 180/316 of the width with truncation; e.g. a width of 300 gives 54000 / 316 =
    // 170.
    this.posterHeight = (this.posterWidth * 180 / 316);
    this.itemHeight = (this.posterHeight + i1 + n);
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }
  private Banner getChannel(int paramInt){
  	return ((Banner)this.items.get(paramInt));
  }

  @Override
  public final long getItemId(int paramInt){
  	return paramInt;
  }

  /**
   * A freshly inflated row gets its fixed sizes once and keeps its holder in the tag. A reused row
   * keeps the sizes set then.
   */
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup){
	ChannelGridViewHolder holder = null;
    if (paramView == null)
    {
      holder = new ChannelGridViewHolder(this);
      paramView = this.inflater.inflate(R.layout.channel_center_grid_item, null);
      holder.itemView = paramView;
     
     
      holder.posterBg = paramView.findViewById(R.id.poster_bg);
      holder.posterArea = ((ViewGroup)paramView.findViewById(R.id.poster_area));
      holder.posterImage = ((ImageView)paramView.findViewById(R.id.poster_img));
      holder.posterTip = ((TextView)paramView.findViewById(R.id.poster_tip));
      holder.posterLayer = paramView.findViewById(R.id.poster_layer);
      RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(this.itemWidth, this.itemHeight);
      holder.posterBg.setLayoutParams(localLayoutParams1);
      RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(this.itemWidth, this.itemHeight);
      holder.posterArea.setLayoutParams(localLayoutParams2);
      RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(this.posterWidth, this.posterHeight);
      holder.posterImage.setLayoutParams(localLayoutParams3);
      RelativeLayout.LayoutParams localLayoutParams4 = new RelativeLayout.LayoutParams(-1, -2);
      holder.posterLayer.setLayoutParams(localLayoutParams4);
      holder.posterLayer.setBackgroundResource(R.drawable.video_detai_shadow);
      // Unit 2 is sp, so the tip text follows the user's font scale.
      holder.posterTip.setTextSize(2, 14.0F);
      paramView.setTag(holder);
      }
    else
    {
      holder = (ChannelGridViewHolder)paramView.getTag();
    }
    while (true)
    {
      // Extra top padding on the first row, extra bottom padding on the last row
      int i;
      if (getCount() % this.columnCount == 0){
	    i = 0;
	   }else{
	    i = 1;
	   }

      // j + m is the 1-based row of paramInt. With 2 columns, positions 0 and 1 give row 1 and
      // position 2 gives row 2. i counts a partial last row.
      int j = (paramInt + 1) / this.columnCount;
      int k = 1;
      int m;
      if ((paramInt + 1) % this.columnCount == 0){
	   m = 0;
	  }else{
	   m = 1;
	  }   

      // A single row gets only top padding, because the first-row check wins.
      if (j + m == k){
        holder.itemView.setPadding(0, this.topPadding, 0, 0);
      }else if (j + m == getCount() / this.columnCount + i){
       holder.itemView.setPadding(0, 0, 0, this.bottomPadding);
      }else{
      	holder.itemView.setPadding(0, 0, 0, 0);
      }
      Banner localBanner = getChannel(paramInt);
      holder.posterTip.setText(localBanner.title);

      String str = localBanner.imageUrl;
      Bitmap localBitmap = (Bitmap)this.imageCache.get(str);
      // A recycled bitmap cannot be drawn, so it is loaded again like a cache miss.
      if ((localBitmap == null) || (localBitmap.isRecycled())){
        this.imageLoader.displayImage(str, holder.posterImage, this.displayOptions);
      }else{
        holder.posterImage.setImageBitmap(localBitmap);
      }
      return paramView;  
    }
  }

}

/*
 * Defines a playback entry with a name, URL, position and progress that can be written to and read
 * back from an Android Bundle. toBundle stores the shared fields. fromBundle builds the concrete
 * subclass through VideoItemFactory from the islocal flag, fills the shared fields, then lets the
 * subclass restore its own.
 */
package unnamed;

import android.os.Bundle;

public abstract class PlaybackItem {
    public String url;
    public String name;
    public int position = 0;
    private int index;
    /** How much of it was watched, in percent. */
    private int progress;
    
    /**
     * Package-private, so subclasses must live in this package; name and url start empty rather
     * than null.
     */
    PlaybackItem(){
    	this.name = "";
    	this.url = "";	
    }
    
    // 获得播放项的名称
    public String getName() {
    	return this.name;    	
    }
    
    // 获得播放项的编号
    public int getIndex() {
        return this.index;
    }
    
    //设置播放项的编号
    public void setIndex(int index) {
        this.index = index;
    }
   
    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    //强制子类必须实现抽象的函数
    public abstract VideoItemAlt getSource();
    
    public abstract boolean isLocal();
    
    //将播放项的信息打入bundle
    public Bundle toBundle(){
    	Bundle bundle = new Bundle();
    	bundle.putInt("position", this.position);
    	bundle.putString("name", this.name);
    	bundle.putBoolean("islocal", isLocal());
    	return bundle;
    }
    
    //强制子类覆盖 从bundle中恢复详细的数据
    protected abstract void restoreFromBundle(Bundle bundle);
    
    //不能被覆盖，从bundle中获得播放项
    public static PlaybackItem fromBundle(Bundle bundle){
    	if(bundle == null) return null;
    	// The islocal flag written by toBundle decides the concrete type, so both methods must
    	// keep the same keys.
    	PlaybackItem playbackItem  = VideoItemFactory.create(bundle.getBoolean("islocal"));
    	playbackItem.name = bundle.getString("name");
    	playbackItem.position = bundle.getInt("position");
    	playbackItem.restoreFromBundle(bundle);
    	return playbackItem;
    }
    
    //强制子类实现抽象函数
    public abstract VideoItem getDetail();
   
    
}

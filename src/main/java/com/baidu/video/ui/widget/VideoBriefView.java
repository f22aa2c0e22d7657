/*
 * Compound view that inflates the player_video_brief layout into itself and fills its four text
 * views from the VideoDetail passed to setVideoInfo.
 */
package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lixiangdong.fzk.R;

import unnamed.VideoDetail;

public class VideoBriefView extends LinearLayout
{
  private TextView actorText;
  private TextView directorText;
  private TextView typeText;
  private TextView briefText;

  public VideoBriefView(Context context)
  {
    super(context);
    initViews();
  }

  public VideoBriefView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initViews();
  }

  /**
   * Both constructors call this, so the text views exist before setVideoInfo runs.
   */
  private void initViews() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    inflater.inflate(R.layout.player_video_brief, this);
    this.actorText = ((TextView)findViewById(R.id.actor));
    this.directorText = ((TextView)findViewById(R.id.director));
    this.typeText = ((TextView)findViewById(R.id.type));
    this.briefText = ((TextView)findViewById(R.id.brief_text));
  }

  /**
   * A null actor or director text falls back to the unknown string. Type 3 hides the actor row and
   * labels the director with the presenter format, while any other type shows the actor row and
   * uses the actor and director formats.
   */
  public final void setVideoInfo(VideoDetail videoDetail, int type) {
    String actor = videoDetail.getActorsText();
    String director = videoDetail.getDirectorsText();
    if (actor == null) {
      actor = getContext().getString(R.string.unknown);
    }
    if (director == null) {
      director = getContext().getString(R.string.unknown);
    }

    if (type == 3) {
      this.actorText.setVisibility(View.GONE);
      this.directorText.setText(String.format(getContext().getString(R.string.presenter), new Object[] { director }));
    } else {
      this.actorText.setVisibility(View.VISIBLE);
      this.actorText.setText(String.format(getContext().getString(R.string.actor), new Object[] { actor }));
      this.directorText.setText(String.format(getContext().getString(R.string.director), new Object[] { director }));
    }

    this.typeText.setText(String.format(getContext().getString(R.string.type), new Object[] { videoDetail.getTypesText() }));
    // The intro is set as given, and the brief text is made visible on every call.
    this.briefText.setText(videoDetail.getIntro());
    this.briefText.setVisibility(View.VISIBLE);
  }
}

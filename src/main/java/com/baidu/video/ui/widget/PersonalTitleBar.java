package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lixiangdong.fzk.R;

/**
 * The title bar of the personal pages: back, the title (the bar's tag), search, and an edit
 * button that gives way to a cancel button in edit mode. Each button carries its id resource as an
 * Integer tag (back: R.id.titlebar_navigation) and its clicks go to the one listener set.
 */
public class PersonalTitleBar extends RelativeLayout implements View.OnClickListener {
    private TextView titleView;
    private TextView editButton;
    private TextView cancelButton;
    private OnClickListener clickListener;

    public PersonalTitleBar(Context context) {
        super(context);
        initViews();
    }

    public PersonalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.personal_titlebar, this, true);
        if (getBackground() == null) {
            setBackgroundResource(R.color.lb_titlebar_bg);
        }
        View backButton = findViewById(R.id.titlebar_back);
        View searchButton = findViewById(R.id.nav_search);
        titleView = (TextView) findViewById(R.id.titlebar_title);
        editButton = (TextView) findViewById(R.id.titlebar_edit);
        cancelButton = (TextView) findViewById(R.id.titlebar_cancel);
        backButton.setTag(R.id.titlebar_navigation);
        searchButton.setTag(R.id.nav_search);
        editButton.setTag(R.id.titlebar_edit);
        cancelButton.setTag(R.id.titlebar_cancel);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /** Takes the clicks of the bar's buttons. */
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /** The tag is the title. */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        refresh();
    }

    /** Shows the tag as the title again. */
    public void refresh() {
        if (titleView != null) {
            titleView.setText(getTag() == null ? "" : getTag().toString());
        }
    }

    /** Back to the first state: "edit" shown, enabled, not selected; cancel hidden. */
    public void resetEditButton() {
        editButton.setText(R.string.edit);
        editButton.setEnabled(true);
        editButton.setSelected(false);
        editButton.setVisibility(View.VISIBLE);
        cancelButton.setText(R.string.cancel);
        cancelButton.setVisibility(View.GONE);
    }

    /** The edit button is there only while the page has something to edit. */
    public void setEditButtonVisible(boolean visible) {
        editButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** In edit mode cancel takes the edit button's place. */
    public void setEditMode(boolean editing) {
        editButton.setVisibility(editing ? View.GONE : View.VISIBLE);
        cancelButton.setVisibility(editing ? View.VISIBLE : View.GONE);
    }

    /** The edit button with its text; state 1 shows it selected (its action is under way). */
    public void setEditButton(String text, int state) {
        editButton.setText(text);
        editButton.setSelected(state == 1);
        editButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
    }

    public String getEditText() {
        return editButton.getText().toString();
    }

    /** A stop button (the cancel button with the text) in the edit button's place, or the edit button back. */
    public void showStopButton(boolean show, String text) {
        cancelButton.setText(text);
        setEditMode(show);
    }

    /** Out of edit mode: whether editing is possible now; a text, when given, replaces the button's. */
    public void updateEditButton(boolean enable, String text) {
        setEditMode(false);
        editButton.setEnabled(enable);
        if (text != null) {
            editButton.setText(text);
        }
    }

    /** Whether the cancel button is shown (edit mode); a text, when given, replaces its own. */
    public void updateCancelButton(boolean show, String text) {
        if (text != null) {
            cancelButton.setText(text);
        }
        setEditMode(show);
    }
}

/*
 * Each setter reads its text from the PopupTitleProvider at the moment of the call and stores it
 * in config, and show builds a new AlertDialog from config. The check box state is kept in checked
 * and goes out with the OK answer. Call the setters before show, because show reads config only
 * once.
 */
package com.baidu.video.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import unnamed.PopupCancelListener;
import unnamed.PopupDismissListener;
import unnamed.PopupResultListener;
import unnamed.PopupTitleProvider;

/**
 * The app's question dialog: title, message, an optional check box, OK and Cancel. The answer goes
 * to the result listener with the check box state: OK as ReturnType.OK, Cancel, Back and a tap
 * outside as ReturnType.Cancel.
 */
public class PopupDialog implements DialogInterface.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public enum ReturnType {
        OK, Cancel
    }

    /** The texts the dialog shows. */
    public static class Config {
        public String title;
        public String message;
        public String checkBoxText;
        public String positiveText;
        public String negativeText;
    }

    public final Config config = new Config();

    /**
     * May be null, in which case OK only dismisses the dialog.
     */
    public final PopupResultListener resultListener;

    /** Whether the check box is ticked. */
    public boolean checked;

    private final Context context;

    public PopupDialog(Context context, PopupResultListener listener) {
        this.context = context;
        this.resultListener = listener;
    }

    /** A text of the app's resources, read when the dialog takes it. */
    public PopupTitleProvider loadString(int resId) {
        return new PopupTitleProvider(this, resId, context);
    }

    public PopupDialog setTitle(PopupTitleProvider text) {
        config.title = text.getTitle();
        return this;
    }

    public PopupDialog setMessage(PopupTitleProvider text) {
        config.message = text.getTitle();
        return this;
    }

    public PopupDialog setCheckBox(PopupTitleProvider text) {
        config.checkBoxText = text.getTitle();
        return this;
    }

    public PopupDialog setPositiveButton(PopupTitleProvider text) {
        config.positiveText = text.getTitle();
        return this;
    }

    public PopupDialog setNegativeButton(PopupTitleProvider text) {
        config.negativeText = text.getTitle();
        return this;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(config.title);
        builder.setMessage(config.message);
        // The check box appears only when a check box text was set. It starts from the current
        // value of checked, so setting checked before show pre-ticks it.
        if (config.checkBoxText != null) {
            CheckBox box = new CheckBox(context);
            box.setText(config.checkBoxText);
            box.setChecked(checked);
            box.setOnCheckedChangeListener(this);
            builder.setView(box);
        }
        if (config.positiveText != null) {
            // Only the positive button uses this object as its listener, so onClick never has to
            // check which button was pressed. The negative button gets its own listener.
            builder.setPositiveButton(config.positiveText, this);
        }
        // With no negative text the dialog has no Cancel button, but Back and a tap outside still
        // go to the cancel listener below.
        if (config.negativeText != null) {
            builder.setNegativeButton(config.negativeText, new PopupDismissListener(this));
        }
        builder.setOnCancelListener(new PopupCancelListener(this));
        builder.show();
    }

    /** OK pressed. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the listener hears the answer.
        dialog.dismiss();
        if (resultListener != null) {
            resultListener.onResult(ReturnType.OK, checked);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Tracks every toggle so that onClick reports the box's final state.
        checked = isChecked;
    }
}

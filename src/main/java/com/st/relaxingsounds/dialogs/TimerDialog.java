package com.st.relaxingsounds.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import com.st.relaxingsounds.R;

import java.util.Locale;

/**
 * Picks a sleep timer's length in hours and minutes. OK dismisses and reports the length in
 * milliseconds, the chronometer format that shows it ("%s / 01:30:00") and its suffix
 * (" / 01:30:00"); cancel dismisses and reports nothing.
 */
public class TimerDialog extends Dialog {

    public Activity activity;
    RelativeLayout titleLayout;
    int titleColor;
    Button titleImage;
    Button confirmButton;
    Button cancelButton;
    NumberPicker hourPicker;
    NumberPicker minutePicker;
    Dialog dialog;
    private final OnTimerSetListener listener;

    public interface OnTimerSetListener {
        void onTimerSet(long time, String format, String timeEntry);
    }

    public TimerDialog(Activity a, int titleColor, OnTimerSetListener listener) {
        super(a);
        this.activity = a;
        this.titleColor = titleColor;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.timer_dialog);
        titleLayout = (RelativeLayout) findViewById(R.id.dialogtitle);
        // titleColor is a color resource id, as in the other dialogs.
        titleLayout.setBackgroundColor(ContextCompat.getColor(activity, titleColor));
        titleImage = (Button) findViewById(R.id.title_image);
        titleImage.setBackgroundResource(R.drawable.timer);
        hourPicker = (NumberPicker) findViewById(R.id.hourPicker);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minutePicker = (NumberPicker) findViewById(R.id.minutePicker);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setValue(30);
        confirmButton = (Button) findViewById(R.id.confirmbutton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int hours = hourPicker.getValue();
                int minutes = minutePicker.getValue();
                long time = (hours * 60L + minutes) * 60 * 1000;
                String timeEntry = String.format(Locale.US, " / %02d:%02d:00", hours, minutes);
                dialog.dismiss();
                listener.onTimerSet(time, "%s" + timeEntry, timeEntry);
            }
        });
        cancelButton = (Button) findViewById(R.id.cancelbutton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        this.dialog = this;
    }
}

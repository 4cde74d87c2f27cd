// Stand-in for JellyToggleButton (com.nightonke.jellytogglebutton), which no registry serves: a two-state button
// that shows its left text and colour when unchecked and its right ones when checked.
package com.nightonke.jellytogglebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class JellyToggleButton extends CompoundButton {
    private String leftText;
    private String rightText;
    private int leftBackgroundColor;
    private int rightBackgroundColor;

    public JellyToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
        refresh();
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        refresh();
    }

    public void setLeftBackgroundColor(int color) {
        leftBackgroundColor = color;
        refresh();
    }

    public void setRightBackgroundColor(int color) {
        rightBackgroundColor = color;
        refresh();
    }

    /**
     * Ignored here, while the real button paints its thumb this colour.
     */
    public void setThumbColor(int color) {
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        refresh();
    }

    private void refresh() {
        setText(isChecked() ? rightText : leftText);
        setBackgroundColor(isChecked() ? rightBackgroundColor : leftBackgroundColor);
    }
}

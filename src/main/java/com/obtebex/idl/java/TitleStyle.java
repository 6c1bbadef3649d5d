/*
 * Value class describing how a title is drawn: font size, fill and outline colors, outline width,
 * TitleAnchor and visibility. MapObject.setTitleWithStyle takes it as an argument, and the
 * no-argument constructor fills in a default style.
 */
package com.obtebex.idl.java;

public final class TitleStyle
{
    final float fontSize;
    final int color;
    final int outlineColor;
    final float outlineWidth;
    final TitleAnchor anchor;
    final boolean visible;

    public TitleStyle(float fontSize, int color, int outlineColor, float outlineWidth, TitleAnchor anchor, boolean visible)
    {
	    this.fontSize = fontSize;
	    this.color = color;
	    this.outlineColor = outlineColor;
	    this.outlineWidth = outlineWidth;
	    this.anchor = anchor;
	    this.visible = visible;
    }   

    /**
     * Delegates to the full constructor so default and explicit styles share one initialization
     * path; to change only one value, such as the font size, a caller must use the full
     * constructor and restate the other five.
     */
    public TitleStyle()
    {
	this(12.0f, 0xff000000, 0xffffffff, 2.0f, TitleAnchor.CENTER, true);
    }

    public float getFontSize()
    {
        return this.fontSize;
    }

    public int getColor()
    {
        return this.color;
    }

    public int getOutlineColor()
    {
        return this.outlineColor;
    }

    public float getOutlineWidth()
    {
        return this.outlineWidth;
    }

    public TitleAnchor getAnchor()
    {
        return this.anchor;
    }

    public boolean getVisible()
    {
        return this.visible;
    }

    /**
     * Prints the colors as signed decimal ints, so the default color 0xff000000 appears as
     * -16777216 and the default outline color 0xffffffff appears as -1.
     */
    @Override
    public String toString()
    {
        return "TitleStyle{"
            + "fontSize=" + this.fontSize + ","
            + "color=" + this.color + ","
            + "outlineColor=" + this.outlineColor + ","
            + "outlineWidth=" + this.outlineWidth + ","
            + "anchor=" + this.anchor + ","
            + "visible=" + this.visible
            + "}";
    }
};

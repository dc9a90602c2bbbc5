/*
 * Switches whether a view changes its alpha when pressed or disabled.
 */
package com.sellario.AGUI.widget;

public interface AGUIAlphaViewInf {

    void setChangeAlphaWhenPress(boolean changeAlphaWhenPress);

    void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable);

}

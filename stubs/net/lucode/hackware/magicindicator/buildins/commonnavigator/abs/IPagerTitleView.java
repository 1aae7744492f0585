// Stand-in for the MagicIndicator library (not served here), written from its callers, with only
// the members they use.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A title view in a CommonNavigator (implementations are Views), told when its page is shown.
 */
public interface IPagerTitleView {
    void onSelected();

    void onDeselected();
}

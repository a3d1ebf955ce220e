// Stand-in for BeautyOptionsItem of the SenseTime effects module (sensetime.senseme.com.effects),
// which the first commit does not hold: one tab of the beauty panel.
package sensetime.senseme.com.effects.view;

public class BeautyOptionsItem {
    public String name;

    public BeautyOptionsItem(String name) {
        this.name = name;
    }
}

/*
 * Holds one entry of a view item list: the Android view, its index, label, links to a previous
 * item and a parent, two state flags and a list of FormOption children. The copy constructor
 * copies the fields and fills a new children list with the same FormOption references, so the two
 * lists are separate but share their entries.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

/* 用作视图属性表的对象，用于表示操作项属性 */
public final class ViewItemHolder {
    public View view;
    public int index = -1;
    public String label = "";
    public ViewItemHolder previousItem;
    public ViewItemHolder parent;
    public Boolean enabled = true;
    public Boolean selected = true;

    public ArrayList<FormOption> children = new ArrayList<FormOption>();

    public ViewItemHolder() {
        view = null;
        children.clear();
        index = -1;
        parent = null;
        previousItem = null;
        enabled = true;
        selected = true;
    }

    /**
     * holder must not be null, and previousItem and parent are shared with it rather than copied.
     */
    public ViewItemHolder(ViewItemHolder holder) {
        enabled = holder.enabled;
        view = holder.view;
        index = holder.index;
        label = holder.label;
        previousItem = holder.previousItem;
        parent = holder.parent;
        enabled = holder.enabled;
        selected = holder.selected;

        for (final FormOption childView : holder.children) {
            children.add(childView);
        }
    }

}

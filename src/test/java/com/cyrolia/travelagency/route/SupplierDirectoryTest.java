/*
 * Opens the supplier directory from the home screen's more control and reads its expandable list.
 * Each group is a SupplierListBean whose name is collected in adapter order, and a group's
 * children are that supplier's entries.
 */
package com.cyrolia.travelagency.route;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.routeactivity.SupplierListActivity;
import com.cyrolia.travelagency.bean.SupplierListBean;

import org.junit.Test;

/** J7: the supplier A-Z directory lists the wholesale suppliers by pinyin. */
public class SupplierDirectoryTest extends RouteTestBase {

    @Test
    public void suppliersByPinyin() {
        HomeActivity home = home();
        click(home, R.id.more);
        SupplierListActivity screen = openNextStarted(home);
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.supplierList);
        // A non-null adapter is taken as the sign that the directory has loaded.
        waitFor("suppliers", () -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            names.append(((SupplierListBean) adapter.getGroup(i)).getName()).append(' ');
        }
        // Every name is followed by a space, so the expected string ends with one.
        assertEquals("长城假日旅行社 海韵国际旅行社 南粤国际旅行社 申城假期旅行社 羊城旅行社 ", names.toString());
        assertEquals(2, adapter.getChildrenCount(1));                          // 海韵: 日本, 澳大利亚
    }
}

/*
 * Checks the three lists on the route tab against the expected order, and the intent each kind of
 * row starts. A continent opens the destination picker by name, a tour type opens the route list
 * by category number, and a supplier opens it by supplier id. mainSearchKey names which extra the
 * list filters on. Only the supplier intent is opened, to confirm its list loads.
 */
package com.cyrolia.travelagency.route;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.routeactivity.RouteFilterNewActivity;
import com.cyrolia.travelagency.activity.routeactivity.SearchRouteActivity;

import org.junit.Test;

import java.util.Arrays;

/** J1: the route tab shows continents, tour types and suppliers; each opens its list. */
public class RouteTabTest extends RouteTestBase {

    @Test
    public void continentsTourTypesAndSuppliers() {
        HomeActivity home = home();
        RecyclerView continents = (RecyclerView) home.findViewById(R.id.destination);
        RecyclerView types = (RecyclerView) home.findViewById(R.id.tourType);
        RecyclerView suppliers = (RecyclerView) home.findViewById(R.id.supplier);
        assertEquals(Arrays.asList("亚洲", "欧洲", "大洋洲", "美洲", "非洲"), rows(continents, R.id.flag_name));
        assertEquals(Arrays.asList("参团游", "自由行", "半自由行", "当地参团", "邮轮", "海岛游", "定制游"), rows(types, R.id.flag_name));
        assertEquals(Arrays.asList("长城假日旅行社", "海韵国际旅行社", "南粤国际旅行社", "申城假期旅行社", "羊城旅行社"),
                rows(suppliers, R.id.supplierName));

        click(row(continents, R.id.flag_name, "欧洲"));
        Intent pick = nextStarted(home, SearchRouteActivity.class);
        assertEquals("欧洲", pick.getStringExtra("destinationName"));

        click(row(types, R.id.flag_name, "海岛游"));
        Intent byType = nextStarted(home, RouteFilterNewActivity.class);
        // 海岛游, sixth in the list above, carries productCategory 5.
        assertEquals(5, byType.getIntExtra("productCategory", -1));
        assertEquals("category", byType.getStringExtra("mainSearchKey"));

        click(row(suppliers, R.id.supplierName, "羊城旅行社"));
        // getNextStartedActivity takes the newest started intent off Robolectric's queue so the
        // test can open it next.
        Intent bySupplier = shadowOf(home).getNextStartedActivity();
        assertEquals(7, bySupplier.getIntExtra("wholesaleTravelagencyId", -1));
        assertEquals("wholesaleTravelagencyId", bySupplier.getStringExtra("mainSearchKey"));
        RouteFilterNewActivity list = open(bySupplier);
        // The title is the supplier name followed by its route count, 3, matching the row count
        // waited for below.
        waitFor("supplier's routes", () -> text(list, R.id.top_title).equals("羊城旅行社(3)"));
        RecyclerView routes = (RecyclerView) list.findViewById(R.id.colect_route_list);
        waitFor("rows", () -> rows(routes, R.id.title).size() == 3);
    }
}

/*
 * Follows a route's scenic spots into their photo screens. A spot row opens the description
 * screen, its image pager opens a photo grid, and a grid cell opens the full-screen gallery at
 * that position. The gallery counter is checked before and after paging. A second test opens the
 * product feature text of the island product P20270003.
 */
package com.cyrolia.travelagency.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.routeactivity.ProductCharacteristicActivity;
import com.cyrolia.travelagency.activity.routeactivity.RouteDetailActivity;
import com.cyrolia.travelagency.activity.routeactivity.ViewPhotoGalleryActivity;
import com.cyrolia.travelagency.activity.routeactivity.ViewSpotDescriptionActivity;
import com.cyrolia.travelagency.activity.routeactivity.ViewSpotPhotoActivity;

import org.junit.Test;

public class SpotPhotosTest extends DetailTestBase {

    @Test
    public void spotDescriptionPhotoGridAndGallery() {
        RouteDetailActivity detail = openLoadedDetail("P20270001", 0);
        RecyclerView spots = detail.findViewById(R.id.child);
        // Three spot rows belong to this route; row 1 is 浅草寺.
        waitFor("spots", () -> spots.getAdapter().getItemCount() == 3);
        row(spots, 1).performClick();
        Intent spotIntent = nextStarted(detail, ViewSpotDescriptionActivity.class);
        ViewSpotDescriptionActivity spot = open(spotIntent);
        assertEquals("浅草寺", text(spot, R.id.title));
        assertEquals("东京最古老的寺庙，雷门大灯笼是标志。", text(spot, R.id.desc));
        // The counter is 1-based over the spot's three images, so the first page reads 1/3.
        assertEquals("1/3", text(spot, R.id.image_size));

        ViewPager pager = spot.findViewById(R.id.foucus_images);
        // Tapping the first page of the pager opens the photo grid for this spot.
        pager.getChildAt(0).performClick();
        ViewSpotPhotoActivity photos = openNextStarted(spot);
        RecyclerView grid = photos.findViewById(R.id.recyler);
        assertEquals(3, grid.getAdapter().getItemCount());
        row(grid, 2).performClick();
        Intent galleryIntent = shadowOf(photos).getNextStartedActivity();
        // The extra carries the 0-based grid index, so row 2 passes position 2 and the gallery
        // shows 3/3.
        assertEquals(2, galleryIntent.getIntExtra("position", -1));
        ViewPhotoGalleryActivity gallery = open(galleryIntent);
        assertEquals("3/3", text(gallery, R.id.text));
        ((ViewPager) gallery.findViewById(R.id.viewpager)).setCurrentItem(0);
        // Paging back to item 0 must update the counter to 1/3, which shows it follows the current
        // page.
        assertEquals("1/3", text(gallery, R.id.text));
    }

    @Test
    public void productFeatureText() {
        RouteDetailActivity detail = openLoadedDetail("P20270003", 5);
        click(detail, R.id.productCharacteristic);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        ProductCharacteristicActivity feature = open(intent);
        // Only the start of the feature text is compared.
        assertTrue(text(feature, R.id.productCharacteristic).startsWith("两晚沙滩别墅加两晚水上屋"));
    }
}

/*
 * Robolectric tests for the distance and area screens, where taps on the map add markers and line
 * segments. The readout shows the running path length or enclosed area, to four decimals, in the
 * picked unit. Helpers open a screen from the home screen, reach its map's MapRenderer through the
 * SupportMapFragment, read text views and unit-picker rows, and flatten drawn lines into point
 * lists. LocationTest reuses open and map. Points A to D are corners of a 0.001-degree square on
 * the equator, and E lies just outside its AD side, so the expected numbers can be traced by hand.
 */
package com.elrivio.distanceareacalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.MapRenderer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import dynamic.ObjectWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.DoubleUnaryOperator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 7 to 9: distance and area from taps on the map, the unit picker and the readout switch. */
@RunWith(RobolectricTestRunner.class)
public class MeasureTest {
    /**
     * A 0.001-degree side is about 111.195 m, so the square ABCD reads 12364.3466 m² and the
     * triangle ABC half of that, 6182.1733.
     */
    static final LatLng A = new LatLng(0, 0), B = new LatLng(0, 0.001), C = new LatLng(0.001, 0.001),
            D = new LatLng(0.001, 0), E = new LatLng(0.0005, -0.0005);

    @After
    public void end() throws Exception {
        Host.endProcess();
    }

    /** A home screen button, then the screen it opens; the intents started so far are spent. */
    static <T extends android.app.Activity> T open(int button) throws Exception {
        DrawerActivity home = HomeTest.home();
        home.findViewById(button).performClick();
        // The screen is built from the intent the home screen just started.
        T screen = Host.next(home);
        Host.started(home);
        return screen;
    }

    static MapRenderer map(android.app.Activity screen) {
        // The renderer both receives simulated taps and records the markers, lines and camera the
        // screen produced.
        return ((SupportMapFragment) screen.getFragmentManager().findFragmentById(R.id.map)).renderer;
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static List<List<LatLng>> lines(MapRenderer map) {
        List<List<LatLng>> out = new ArrayList<>();
        for (MapRenderer.Line line : map.lines) {
            // Keeps only each line's points, so expected lines can be compared with plain List
            // equality.
            out.add(line.spec.points);
        }
        return out;
    }

    /** The unit picker's rows, as the tap on the unit label shows them. */
    static List<TextView> unitRows(DistanceAreaActivity screen) {
        // Tapping the unit label opens a new picker dialog each time, and the rows are read from
        // the latest dialog.
        screen.findViewById(R.id.select).performClick();
        LinearLayout rows = ShadowDialog.getLatestDialog().findViewById(R.id.units);
        List<TextView> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add((TextView) rows.getChildAt(i));
        }
        return out;
    }

    static List<String> labels(List<TextView> rows) {
        List<String> out = new ArrayList<>();
        for (TextView row : rows) {
            out.add(row.getText().toString());
        }
        return out;
    }

    @Test
    public void distanceTapsDrawMarkersSegmentsAndThePathLengthInMetres() throws Exception {
        DistanceAreaActivity screen = open(R.id.btnDistance);
        MapRenderer map = map(screen);
        map.click(new LatLng(0, 0));
        assertEquals(1, map.markers.size());
        assertEquals(0, map.lines.size());
        // One tap gives a marker but no segment, so the readout is zero.
        assertEquals("0.0000", text(screen, R.id.tvdistance));
        map.click(new LatLng(0, 1));
        assertEquals(new LatLng(0, 1), map.markers.get(1).spec.position);
        assertEquals(Arrays.asList(Arrays.asList(new LatLng(0, 0), new LatLng(0, 1))), lines(map));
        // A second tap draws the first segment: 1 degree of longitude on the equator reads
        // 111195.0837 m.
        assertEquals("111195.0837", text(screen, R.id.tvdistance));
        map.click(new LatLng(1, 1));
        assertEquals(Arrays.asList(new LatLng(0, 1), new LatLng(1, 1)), lines(map).get(1));
        // The third tap adds the segment from the previous point, and 1 more degree of latitude
        // doubles the total to 222390.1674, so the readout is the path's sum.
        assertEquals("222390.1674", text(screen, R.id.tvdistance));
        assertEquals("Metre(m)", text(screen, R.id.select));
        Bitmap icon = (Bitmap) ObjectWrapper.unwrap(map.markers.get(0).spec.icon.wrapped.asBinder());
        // The marker icon is unwrapped from its descriptor's binder and must be 32 pixels wide.
        assertEquals(32, icon.getWidth());
    }

    @Test
    public void areaTapsCloseThePolygonAndReplaceTheStaleClosingEdge() throws Exception {
        DistanceAreaActivity screen = open(R.id.btnArea);
        assertEquals("Square Metre", text(screen, R.id.select));
        MapRenderer map = map(screen);
        map.click(A);
        map.click(B);
        assertEquals(Arrays.asList(Arrays.asList(A, B)), lines(map));
        // Two points enclose no area, so the readout stays zero.
        assertEquals("0.0000", text(screen, R.id.tvdistance));
        map.click(C);
        // The third tap adds BC and a closing edge from the first point A to the newest point C.
        assertEquals(Arrays.asList(Arrays.asList(A, B), Arrays.asList(B, C), Arrays.asList(A, C)), lines(map));
        assertEquals("6182.1733", text(screen, R.id.tvdistance));
        map.click(D);
        // On the fourth tap the stale A–C closing edge is removed, and C–D plus the new A–D
        // closing edge are added, so one closing edge always ends the list.
        assertEquals(Arrays.asList(Arrays.asList(A, B), Arrays.asList(B, C), Arrays.asList(C, D), Arrays.asList(A, D)),
                lines(map));
        assertEquals("12364.3466", text(screen, R.id.tvdistance));
        map.click(E);
        assertEquals(Arrays.asList(Arrays.asList(A, B), Arrays.asList(B, C), Arrays.asList(C, D), Arrays.asList(D, E),
                Arrays.asList(A, E)), lines(map));
        // Every tap keeps its marker, including E outside the square.
        assertEquals(5, map.markers.size());
    }

    @Test
    public void areaIsPositiveWhicheverWayTheTapsGoRound() throws Exception {
        DistanceAreaActivity screen = open(R.id.btnArea);
        for (LatLng point : new LatLng[]{D, C, B, A}) {
            map(screen).click(point);
        }
        // Going round the square in the opposite order gives the same positive area.
        assertEquals("12364.3466", text(screen, R.id.tvdistance));
    }

    @Test
    public void pickedUnitConvertsTheReadoutAndLaterTapsKeepIt() throws Exception {
        DistanceAreaActivity screen = open(R.id.btnDistance);
        map(screen).click(new LatLng(0, 0));
        map(screen).click(new LatLng(0, 1));
        List<TextView> rows = unitRows(screen);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Metre(m)", "Kilo Metre(km)", "Mile(mi)", "Centimetre(cm)", "Inch(in)", "Feet(ft)",
                "Yard(yd)"), labels(rows));
        // Row 1 is kilometres.
        rows.get(1).performClick();
        assertFalse(picker.isShowing());
        // 111195.0837 m divided by 1000 rounds to 111.1951.
        assertEquals("111.1951", text(screen, R.id.tvdistance));
        assertEquals("Kilo Metre(km)", text(screen, R.id.select));
        map(screen).click(new LatLng(1, 1));
        // The next tap keeps kilometres: 222390.1674 m shows as 222.3902.
        assertEquals("222.3902", text(screen, R.id.tvdistance));
    }

    @Test
    public void cardSwitchesTheReadoutBetweenDistanceAndArea() throws Exception {
        DistanceAreaActivity screen = open(R.id.btnDistance);
        assertEquals("Distance: ", text(screen, R.id.distance));
        // Tapping the card switches the label and the unit list to area.
        screen.findViewById(R.id.layout).performClick();
        assertEquals("Area: ", text(screen, R.id.distance));
        assertEquals("Square Metre", text(screen, R.id.select));
        assertEquals(Arrays.asList("Square Metre", "Square Kilometre", "Square Feet", "Square Yard", "Square Miles",
                "Hectare"), labels(unitRows(screen)));
        screen.findViewById(R.id.layout).performClick();
        assertEquals("Distance: ", text(screen, R.id.distance));
        // Switching back resets the unit to metres rather than keeping the earlier choice.
        assertEquals("Metre(m)", text(screen, R.id.select));
    }

    /** Each unit, picked and then on the next tap, shows the value converted by its factor. */
    static void checkUnits(DistanceAreaActivity screen, LatLng[] taps, DoubleUnaryOperator[] conversions, boolean area) {
        // For each row in turn: pick it, compare the readout, tap once more and compare again;
        // taps needs at least as many points as there are conversions.
        for (int i = 0; i < conversions.length; i++) {
            TextView row = unitRows(screen).get(i);
            String unit = row.getText().toString();
            row.performClick();
            // The running total in the base unit is read from startLatitude for distance and from
            // startLongitude for area; the identity conversion of row 0 must match the readout.
            double value = area ? screen.startLongitude : screen.startLatitude;
            assertEquals(unit, String.format("%.4f", conversions[i].applyAsDouble(value)), text(screen, R.id.tvdistance));
            map(screen).click(taps[i]);
            value = area ? screen.startLongitude : screen.startLatitude;
            assertEquals(unit, String.format("%.4f", conversions[i].applyAsDouble(value)), text(screen, R.id.tvdistance));
        }
    }

    @Test
    public void everyDistanceUnitConvertsWhenPickedAndOnLaterTaps() throws Exception {
        DistanceAreaActivity screen = open(R.id.btnDistance);
        map(screen).click(A);
        // Two taps first, so the checked value is not zero.
        map(screen).click(B);
        // The conversions follow the picker's row order: metre, kilometre, mile, centimetre, inch,
        // feet, yard.
        checkUnits(screen, new LatLng[]{C, D, E, A, B, C, D}, new DoubleUnaryOperator[]{
                m -> m, m -> m / 1000.0, m -> m * 6.213712E-4, m -> m / 0.01, m -> m * 39.37007874015748,
                m -> m * 3.2808, m -> m * 1.0936132983}, false);
    }

    @Test
    public void everyAreaUnitConvertsWhenPickedAndOnLaterTaps() throws Exception {
        DistanceAreaActivity screen = open(R.id.btnArea);
        for (LatLng point : new LatLng[]{A, B, C}) {
            map(screen).click(point);
        }
        // Three taps make a non-zero triangle; the conversions follow the rows square metre,
        // square kilometre, square feet, square yard, square miles and hectare.
        checkUnits(screen, new LatLng[]{D, E, new LatLng(-0.001, 0), new LatLng(-0.001, 0.001),
                new LatLng(-0.0015, 0.0005), new LatLng(-0.002, 0)}, new DoubleUnaryOperator[]{
                a -> a, a -> a / 1000000.0, a -> a * 10.764, a -> a * 1.196, a -> a * 3.861E-7, a -> a / 10000.0}, true);
    }
}

/*
 * Handles a tap on one entry of a unit-choice dialog. It closes the dialog, converts a stored base
 * value of the DistanceAreaActivity behind activityRef into the chosen unit, and writes the
 * result, formatted to four decimals, into distanceText. It also shows the unit name in selectText
 * and stores that name in pendingTitle. Options 4 to 10 convert the activity's startLatitude field
 * as a length in metres. Options 0 to 3, 11 and any other value convert startLongitude as an area
 * in square metres.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import support.ActivityRef;

import com.elrivio.distanceareacalculator.DistanceAreaActivity;

public final class AreaUnitClickListener implements View.OnClickListener {
    /**
     * Picks the unit: 0 square feet, 1 square yard, 2 square miles, 3 hectare, 4 metre, 5
     * kilometre, 6 mile, 7 centimetre, 8 inch, 9 feet, 10 yard, 11 square metre, and any other
     * value square kilometre.
     */
    public final int option;
    /**
     * Every branch casts the target to DistanceAreaActivity, so the reference must point at one.
     */
    public final ActivityRef activityRef;
    public final Dialog dialog;

    public AreaUnitClickListener(ActivityRef activityRef, Dialog dialog, int option) {
        this.option = option;
        this.activityRef = activityRef;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        switch (option){
            case 0:
                // 10.764 is square feet per square metre, so 100.0 becomes 1076.4, shown as
                // "1076.4000". String.format uses the default locale, so the decimal separator
                // follows the device setting.
                dialog.dismiss();
                ((DistanceAreaActivity)activityRef.target).distanceText.setText(String.format("%.4f", ((DistanceAreaActivity)activityRef.target).startLongitude * 10.764));
                ((DistanceAreaActivity)activityRef.target).selectText.setText("Square Feet");
                DistanceAreaActivity temp = ((DistanceAreaActivity)activityRef.target);
                temp.pendingTitle = "Square Feet";
                break;
            case 1:
                // 1.196 is square yards per square metre, so 100.0 becomes 119.6, shown as
                // "119.6000".
                dialog.dismiss();
                ((DistanceAreaActivity)activityRef.target).distanceText.setText(String.format("%.4f", ((DistanceAreaActivity)activityRef.target).startLongitude * 1.196));
                ((DistanceAreaActivity)activityRef.target).selectText.setText("Square Yard");
                DistanceAreaActivity temp12 = ((DistanceAreaActivity)activityRef.target);
                temp12.pendingTitle = "Square Yard";
                break;
            case 2:
                // 3.861E-7 is square miles per square metre. With four decimals, any area below
                // about 129.5 square metres shows "0.0000" (0.00005 / 3.861E-7).
                dialog.dismiss();
                ((DistanceAreaActivity)activityRef.target).distanceText.setText(String.format("%.4f", ((DistanceAreaActivity)activityRef.target).startLongitude * 3.861E-7));
                ((DistanceAreaActivity)activityRef.target).selectText.setText("Square Miles");
                DistanceAreaActivity temp6 = ((DistanceAreaActivity)activityRef.target);
                temp6.pendingTitle = "Square Miles";
                break;
            case 3:
                // A hectare is 10,000 square metres, so 25,000.0 becomes 2.5, shown as "2.5000".
                dialog.dismiss();
                ((DistanceAreaActivity)activityRef.target).distanceText.setText(String.format("%.4f", ((DistanceAreaActivity)activityRef.target).startLongitude / 10000.0));
                ((DistanceAreaActivity)activityRef.target).selectText.setText("Hectare");
                DistanceAreaActivity temp7 = ((DistanceAreaActivity)activityRef.target);
                temp7.pendingTitle = "Hectare";
                break;
            case 4:
                // Shown without conversion, so startLatitude is taken to be in metres; 1500.0
                // displays as "1500.0000".
                dialog.dismiss();
                ((DistanceAreaActivity)activityRef.target).distanceText.setText(String.format("%.4f", (((DistanceAreaActivity)activityRef.target)).startLatitude));
                ((DistanceAreaActivity)activityRef.target).selectText.setText("Metre(m)");
                DistanceAreaActivity temp11 = ((DistanceAreaActivity)activityRef.target);
                temp11.pendingTitle = "Metre(m)";
                break;
            case 5:
                // Dividing by 1000 gives kilometres, so 1500.0 becomes "1.5000".
                dialog.dismiss();
                ((DistanceAreaActivity)activityRef.target).distanceText.setText(String.format("%.4f", (((DistanceAreaActivity)activityRef.target)).startLatitude / 1000.0));
                ((DistanceAreaActivity)activityRef.target).selectText.setText("Kilo Metre(km)");
                DistanceAreaActivity temp13 = ((DistanceAreaActivity)activityRef.target);
                temp13.pendingTitle = "Kilo Metre(km)";
                break;
            case 6:
                // 6.213712E-4 is miles per metre, so 1609.344 becomes about "1.0000".
                dialog.dismiss();
                ((DistanceAreaActivity)activityRef.target).distanceText.setText(String.format("%.4f", (((DistanceAreaActivity)activityRef.target)).startLatitude * 6.213712E-4));
                ((DistanceAreaActivity)activityRef.target).selectText.setText("Mile(mi)");
                DistanceAreaActivity temp14 = ((DistanceAreaActivity)activityRef.target);
                temp14.pendingTitle = "Mile(mi)";
                break;
            case 7:
                // Dividing by 0.01 is the same as multiplying by 100, so 1.5 metres becomes
                // "150.0000".
                dialog.dismiss();
                ((DistanceAreaActivity)activityRef.target).distanceText.setText(String.format("%.4f", (((DistanceAreaActivity)activityRef.target)).startLatitude / 0.01));
                ((DistanceAreaActivity)activityRef.target).selectText.setText("Centimetre(cm)");
                DistanceAreaActivity temp15 = ((DistanceAreaActivity)activityRef.target);
                temp15.pendingTitle = "Centimetre(cm)";
                break;
            case 8:
                // The factor is inches per metre (1 / 0.0254), so 1.0 becomes "39.3701".
                dialog.dismiss();
                ((DistanceAreaActivity)activityRef.target).distanceText.setText(String.format("%.4f", (((DistanceAreaActivity)activityRef.target)).startLatitude * 39.37007874015748));
                ((DistanceAreaActivity)activityRef.target).selectText.setText("Inch(in)");
                DistanceAreaActivity temp16 = ((DistanceAreaActivity)activityRef.target);
                temp16.pendingTitle = "Inch(in)";
                break;
            case 9:
                // 3.2808 is feet per metre, so 10.0 becomes "32.8080".
                dialog.dismiss();
                ((DistanceAreaActivity)activityRef.target).distanceText.setText(String.format("%.4f", (((DistanceAreaActivity)activityRef.target)).startLatitude * 3.2808));
                ((DistanceAreaActivity)activityRef.target).selectText.setText("Feet(ft)");
                DistanceAreaActivity temp17 = ((DistanceAreaActivity)activityRef.target);
                temp17.pendingTitle = "Feet(ft)";
                break;
            case 10:
                // 1.0936132983 is yards per metre, so 0.9144 becomes about "1.0000".
                dialog.dismiss();
                ((DistanceAreaActivity)activityRef.target).distanceText.setText(String.format("%.4f", (((DistanceAreaActivity)activityRef.target)).startLatitude * 1.0936132983));
                ((DistanceAreaActivity)activityRef.target).selectText.setText("Yard(yd)");
                DistanceAreaActivity temp18 = ((DistanceAreaActivity)activityRef.target);
                temp18.pendingTitle = "Yard(yd)";
                break;
            case 11:
                // The area base value is shown unchanged, so startLongitude is taken to be in
                // square metres.
                dialog.dismiss();
                ((DistanceAreaActivity)activityRef.target).distanceText.setText(String.format("%.4f", (((DistanceAreaActivity)activityRef.target)).startLongitude));
                ((DistanceAreaActivity)activityRef.target).selectText.setText("Square Metre");
                DistanceAreaActivity tempS1 = ((DistanceAreaActivity)activityRef.target);
                tempS1.pendingTitle = "Square Metre";
                break;
            default:
                // Every option not matched above lands here, not only 12. Square metres are
                // divided by 1,000,000, so 2,500,000.0 becomes "2.5000".
                dialog.dismiss();
                ((DistanceAreaActivity)activityRef.target).distanceText.setText(String.format("%.4f", (((DistanceAreaActivity)activityRef.target)).startLongitude / 1000000.0));
                ((DistanceAreaActivity)activityRef.target).selectText.setText("Square Kilometre");
                DistanceAreaActivity tempS2 = ((DistanceAreaActivity)activityRef.target);
                tempS2.pendingTitle = "Square Kilometre";
        }

    }
}

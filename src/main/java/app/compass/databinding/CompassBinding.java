/*
 * Looks up the compass layout's views once by id inside a given root and keeps them in final
 * fields.
 */
package app.compass.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.zenvilio.kaaabacompass.R;

/** The views of layout fragment_compass_frgmt. */
public final class CompassBinding {
    public final Button btnToNorth;
    public final TextView txtToNorth, txtToNorthWarning;
    public final ImageView imgAccuracy, imgNorthArrow, imgQiblaArrow, imgToNorth, imgToNorth2;
    public final View lytToNorth;

    /**
     * findViewById returns null for an id that is absent from root, so binding the wrong view
     * leaves that field null without any error here.
     */
    private CompassBinding(View root) {
        btnToNorth = root.findViewById(R.id.btnToNorth);
        txtToNorth = root.findViewById(R.id.txtToNorth);
        txtToNorthWarning = root.findViewById(R.id.txtToNorthWarning);
        imgAccuracy = root.findViewById(R.id.imgAccuracy);
        imgNorthArrow = root.findViewById(R.id.imgNorthArrow);
        imgQiblaArrow = root.findViewById(R.id.imgQiblaArrow);
        imgToNorth = root.findViewById(R.id.imgToNorth);
        imgToNorth2 = root.findViewById(R.id.imgToNorth2);
        lytToNorth = root.findViewById(R.id.lytToNorth);
    }

    public static CompassBinding bind(View root) {
        return new CompassBinding(root);
    }
}

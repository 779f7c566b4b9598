/*
 * Supplies the Google Maps info window for a marker by inflating the custom_info_window layout.
 * Because getInfoWindow returns a non-null view, Maps shows that whole frame and does not ask
 * getInfoContents for contents. The view is built afresh on every call and does not depend on the
 * marker; only the update label gets its text set here.
 */
package com.vellenor.cmeeonline.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.vellenor.cmeeonline.R;

public class GoogleAdapter implements GoogleMap.InfoWindowAdapter {

    private final LayoutInflater mInflater;
    private SuperTextView car_address_tv;
    /**
     * The inflater is the only state the adapter needs to build each window; it must be non-null
     * before Maps asks for a window.
     */
    public GoogleAdapter(LayoutInflater inflater) {
        this.mInflater = inflater;
    }

    // This defines the contents within the info window based on the marker
    @Override
    public View getInfoContents(Marker marker) {

        return null;

    }

    // This changes the frame of the info window; contents defined in getInfoContents()
    @Override
    public View getInfoWindow(Marker marker) {

        // A non-null view here replaces the whole default frame, so the null from getInfoContents
        // is never used for content.
        return render(marker);

    }


    private View render(Marker marker) {
        // Getting view from the layout file custom_info_window
        View popupView = this.mInflater.inflate(R.layout.custom_info_window, null);
        // The views looked up below keep whatever text and images the layout gives them; render
        // does not fill them from the marker.
        TextView car_name_tv = ((TextView)popupView.findViewById(R.id.car_name_tv));
        TextView car_type_tv = ((TextView)popupView.findViewById(R.id.car_type_tv));
        TextView car_date_tv = ((TextView)popupView.findViewById(R.id.car_date_tv));
        car_address_tv = ((SuperTextView)popupView.findViewById(R.id.car_address_tv));
        ImageView refresh = ((ImageView)popupView.findViewById(R.id.refresh));
        car_address_tv = ((SuperTextView)popupView.findViewById(R.id.car_address_tv));
        TextView location_type = ((TextView)popupView.findViewById(R.id.location_type));
        TextView update = ((TextView)popupView.findViewById(R.id.update));
        TextView date = ((TextView)popupView.findViewById(R.id.date));

        // The update label is the only view given a value, taken from a string resource rather
        // than from the marker.
        update.setText(R.string.update);
        return popupView;

    }
}

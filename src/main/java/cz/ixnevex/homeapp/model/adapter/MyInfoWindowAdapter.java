/*
 * Supplies custom info windows for Google Maps markers, using the marker title as the button text.
 * The map first calls getInfoWindow, which always returns null so the default frame is kept, and
 * then getInfoContents for the inner view. A marker with a null or empty title has its window
 * hidden.
 */
package cz.ixnevex.homeapp.model.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import cz.ixnevex.homeapp.R;

public class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter
     {
         /**
          * Replaced on every getInfoContents call, so it carries nothing from one marker to the
          * next.
          */
         private View myContentsView;
         private FragmentActivity act;
         public MyInfoWindowAdapter(FragmentActivity act) {
             this.act = act;
         }
         @Override
         public View getInfoContents(Marker marker) {
             String name = marker.getTitle();

             if(name==null || name.equals("")){

                 marker.hideInfoWindow();

                 return null;
             }
             else {
                 // Flat markers get the variant layout, whose extra button shows the "newest"
                 // string. Both layouts must contain R.id.button, because the lookup below uses it
                 // for either one.
                 if (marker.isFlat()) {
                     myContentsView = act.getLayoutInflater().inflate(R.layout.item_custom_info_window_new, null);
                     Button tvTitle = myContentsView.findViewById(R.id.window_new);
                     tvTitle.setText(R.string.newest);
                 } else {
                     myContentsView = act.getLayoutInflater().inflate(R.layout.item_custom_info_window, null);

                 }

                 Button tvTitle = myContentsView.findViewById(R.id.button);
                 tvTitle.setText(name);
                 return myContentsView;
             }
         }

         @Override
         public View getInfoWindow(Marker marker) {
         // Only hideInfoWindow depends on the condition; the return below runs for every marker.
         if(marker.getTitle()==null || marker.getTitle().equals(""))
             marker.hideInfoWindow();
             return null;
         }
     }

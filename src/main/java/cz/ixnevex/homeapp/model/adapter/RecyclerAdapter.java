/*
 * Binds a list of adverts to card rows, for both the normal list and the favorites screen, chosen
 * by the constructor flag. addAll replaces the data. onBindViewHolder fills each row with name,
 * badge, price, distance, picture and category icon, and hooks up the favorite star and a click
 * that opens DetailActivity. Favorites live in the shared StaticVariables.favorites collection,
 * and every star toggle rewrites it to the file "homeapp.home" through FileService.
 */
package cz.ixnevex.homeapp.model.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import cz.ixnevex.homeapp.R;
import cz.ixnevex.homeapp.activity.DetailActivity;
import cz.ixnevex.homeapp.model.entity.AdvertList;
import cz.ixnevex.homeapp.model.utility.StaticVariables;
import cz.ixnevex.homeapp.model.viewmodel.ListModel;
import cz.ixnevex.homeapp.service.FileService;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> {

    /**
     * Owned by the adapter. getList returns this same instance, so changes made through it show up
     * only after a notify call.
     */
    List<AdvertList> advertList = new ArrayList<>();
    /**
     * True on the favorites screen: badges are hidden and unstarring an advert also removes its
     * row.
     */
    boolean favorites;

    public RecyclerAdapter(boolean favorites){
        this.favorites = favorites;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler, parent, false);

        return new MyViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(final RecyclerAdapter.MyViewHolder holder, final int position) {
        // Badge rules: a read advert hides the badge. An unread advert that is not new gets a
        // small black dot, with its text cleared and its size set to 30 by 30 pixels and 20-pixel
        // margins. A new, unread advert keeps the layout's own badge visible.
        if (advertList.size() > 0) {
            ((TextView)holder.itemView.findViewById(R.id.recycler_name)).setText(advertList.get(position).getName());

            if (advertList.get(position).is_read()) {
                holder.itemView.findViewById(R.id.recycler_newest).setVisibility(View.INVISIBLE);
            } else if (!advertList.get(position).is_new()) {
                holder.itemView.findViewById(R.id.recycler_newest).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.recycler_newest).setBackgroundResource(R.drawable.oval_button_one_side_black);
                ((Button) holder.itemView.findViewById(R.id.recycler_newest)).setText("");
                // LayoutParams takes raw pixels, so these sizes are pixels, not dp.
                ViewGroup.MarginLayoutParams paramsButton = (ViewGroup.MarginLayoutParams) holder.itemView.findViewById(R.id.recycler_newest).getLayoutParams();
                paramsButton.width = 30;
                paramsButton.leftMargin = 20;
                paramsButton.topMargin = 20;
                paramsButton.height = 30;
                holder.itemView.findViewById(R.id.recycler_newest).setLayoutParams(paramsButton);

            } else {
                holder.itemView.findViewById(R.id.recycler_newest).setVisibility(View.VISIBLE);
            }

            if (!advertList.get(position).is_read() && !advertList.get(position).is_new()) {
                holder.itemView.findViewById(R.id.recycler_newest).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.recycler_newest).setBackgroundResource(R.drawable.oval_button_one_side_black);
                ((Button) holder.itemView.findViewById(R.id.recycler_newest)).setText("");
                ViewGroup.MarginLayoutParams paramsButton = (ViewGroup.MarginLayoutParams) holder.itemView.findViewById(R.id.recycler_newest).getLayoutParams();
                paramsButton.width = 30;
                paramsButton.leftMargin = 20;
                paramsButton.topMargin = 20;
                paramsButton.height = 30;
                holder.itemView.findViewById(R.id.recycler_newest).setLayoutParams(paramsButton);
            }

            // Runs after the badge rules, so the favorites screen hides the badge whatever the
            // read state.
            if (favorites){
                holder.itemView.findViewById(R.id.recycler_newest).setVisibility(View.INVISIBLE);
            }

            if (advertList.get(position).getPrice() != 0) {
                // Groups thousands by the default locale, e.g. 2500000 becomes "2,500,000" in an
                // English locale before the currency suffix is added. A price of 0 shows the fixed
                // placeholder text instead.
                String s = String.format("%,d", advertList.get(position).getPrice());
                ((TextView)holder.itemView.findViewById(R.id.recycler_prize)).setText(s + " Kč");
            } else {
                ((TextView)holder.itemView.findViewById(R.id.recycler_prize)).setText("Neuvedeno");
            }

            // Installed again on every bind, because the listener captures this position.
            setupFavoriteButtons(holder, position);

            // contains relies on AdvertList equality, so the star is lit only if an equal object
            // is already in the favorites collection.
            if(StaticVariables.favorites.contains(advertList.get(position))) {
                holder.itemView.findViewById(R.id.recycler_favorite_star).setBackgroundResource(R.mipmap.favourite_button_2);
            }
            else {
                holder.itemView.findViewById(R.id.recycler_favorite_star).setBackgroundResource(R.mipmap.favourite_black);
            }

            if (advertList.get(position).getDistance() != null) {
                // Rounded to one decimal, e.g. 3.46 prints as "3.5 km". A null distance prints
                // "--".
                double round = round(advertList.get(position).getDistance(), 1);
                ((TextView) holder.itemView.findViewById(R.id.recycler_distance)).setText(String.valueOf(round) + " km");
            } else {
                ((TextView) holder.itemView.findViewById(R.id.recycler_distance)).setText("--");
            }
            // Picasso loads the picture asynchronously into the row. Without an image URL, the
            // bundled default picture is used.
            if (advertList.get(position).getImage() != null) {
                Picasso.with(holder.itemView.getContext()).load(advertList.get(position).getImage()).into((ImageView) holder.itemView.findViewById(R.id.recycler_image));
            } else {
                Picasso.with(holder.itemView.getContext()).load(R.drawable.default_picture).into((ImageView) holder.itemView.findViewById(R.id.recycler_image));
            }

            ((TextView) holder.itemView.findViewById(R.id.recycler_typehouse)).setText(advertList.get(position).getCategory());

            // The category is compared with two literal names to pick the house or flat icon. Any
            // other name gets the commercial space icon.
            if (advertList.get(position).getCategory().equals("Dům")) {
                ((ImageView) holder.itemView.findViewById(R.id.recycler_typehouse_image)).setImageResource(R.mipmap.house);
            } else if (advertList.get(position).getCategory().equals("Byt")) {
                ((ImageView) holder.itemView.findViewById(R.id.recycler_typehouse_image)).setImageResource(R.mipmap.flat);
            } else {
                ((ImageView) holder.itemView.findViewById(R.id.recycler_typehouse_image)).setImageResource(R.mipmap.commercial_space);
            }

            // The position captured at bind time stays valid because every list change made here
            // is followed by notifyDataSetChanged, which rebinds all rows. The tapped position is
            // also recorded in ListModel.position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(holder.itemView.getContext(), DetailActivity.class);
                    i.putExtra("id", advertList.get(position).getId());
                    i.putExtra("advert", advertList.get(position));
                    holder.itemView.getContext().startActivity(i);
                    ListModel.position = position;
                }
            });
        }
    }

    /**
     * Scales, rounds to the nearest whole number and scales back: round(3.456, 1) uses base 10,
     * turns 34.56 into 35, and 35 / 10.0 gives 3.5. Because base is an int, places must stay
     * small.
     */
    private static double round(double value, int places) {
        int base = (int) Math.pow(10, places);
        return Math.round(base * value) / (double) base;
    }
    @Override
    public int getItemViewType(int position){
     return position;
    }


    @Override
    public int getItemCount() {
        return advertList.size();
    }


    /**
     * Holds no view references; onBindViewHolder looks up every child with findViewById on each
     * bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View view) {
            super(view);

        }
    }

    /**
     * Copies the given list's elements into the adapter's own list, replacing the old rows. A null
     * list keeps the current rows but still triggers a full refresh.
     */
    public void addAll(List<AdvertList> list){
        if (list != null) {
            advertList.clear();
            for (AdvertList tmp : list) {
                advertList.add(tmp);
            }
        }
        notifyDataSetChanged();
    }

    public List<AdvertList> getList(){
        return advertList;
    }

    /**
     * Toggles the advert at position in the shared favorites collection and switches the star icon
     * to match. On the favorites screen, an unstarred advert is also removed, and
     * notifyDataSetChanged rebinds the remaining rows so their listeners get the new positions.
     */
    private void setupFavoriteButtons(final MyViewHolder holder, final int position){
        holder.itemView.findViewById(R.id.recycler_favorite_star).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StaticVariables.favorites.contains(advertList.get(position))) {
                    StaticVariables.favorites.add(advertList.get(position));
                    holder.itemView.findViewById(R.id.recycler_favorite_star).setBackgroundResource(R.mipmap.favourite_button_2);
                } else {
                    StaticVariables.favorites.remove(advertList.get(position));
                    holder.itemView.findViewById(R.id.recycler_favorite_star).setBackgroundResource(R.mipmap.favourite_black);
                    if (favorites){
                        advertList.remove(position);
                        notifyDataSetChanged();
                    }
                }
                // Writes the whole collection after every toggle, whether the advert was added or
                // removed, so favorites survive a restart.
                FileService.writeObject(StaticVariables.favorites, "homeapp.home", holder.itemView.getContext());
            }
        });

    }

}

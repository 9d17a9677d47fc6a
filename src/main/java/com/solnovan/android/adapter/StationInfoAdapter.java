/*
 * Lists stations, each row showing a name and a one-line address built from street, city, state
 * and zip. Each row has two click targets, the direction text and the more-info button. Both call
 * ItemCommentClickListener with the position, a flag that is true only for more-info, and the
 * item. When viewName equals " Station Info Activity", ignoring case, rows get a transparent
 * background and a colored station name.
 */
package com.solnovan.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovan.android.R;
import com.solnovan.android.components.CustomButton;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.model.getStops.StationInfoModel;

import java.util.ArrayList;
import java.util.List;

public class StationInfoAdapter extends RecyclerView.Adapter<StationInfoAdapter.ViewHolder> {


    private Context mContext;
    /**
     * The three-argument constructor leaves this empty list, so that adapter shows no rows. The
     * four-argument one stores the caller's list by reference.
     */
    private List<StationInfoModel> stationInfoModelList = new ArrayList<>();
    private String viewName;
    private ItemCommentClickListener itemCommentClickListener;

    public StationInfoAdapter(Context context, String viewName, ItemCommentClickListener itemCommentClickListener) {
        this.mContext = context;
        this.viewName = viewName;
        this.itemCommentClickListener = itemCommentClickListener;
    }

    public StationInfoAdapter(Context context, String viewName, List<StationInfoModel> stationInfoModelList, ItemCommentClickListener itemCommentClickListener) {
        this.mContext = context;
        this.viewName = viewName;
        this.stationInfoModelList = stationInfoModelList;
        this.itemCommentClickListener = itemCommentClickListener;
    }




    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_station_info,
                        parent, false);
        return new StationInfoAdapter.ViewHolder(view);

    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {


        final StationInfoModel stationInfoModel = stationInfoModelList.get(position);

        if (stationInfoModel != null) {
            // The address has the form "street, city, state zip". String concatenation writes a
            // null part as the text "null".
            String address = stationInfoModel.getAddressStreet1() + ", " + stationInfoModel.getAddressCity()
                    + ", " + stationInfoModel.getAddressState() + " " + stationInfoModel.getAddressZip();
            viewHolder.tv_address.setText(address);
            viewHolder.tv_station_name.setText(stationInfoModel.getName());
        }

        // The match includes the leading space in the literal. viewName is fixed for the adapter,
        // so every row gets the same styling and no reset branch is needed when holders are
        // recycled.
        if (viewName.equalsIgnoreCase(" Station Info Activity")) {
            viewHolder.ll_main.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.tv_station_name.setTextColor(Color.parseColor("#009DBA"));
        }

        // The direction tap sends isMoreInfo false. Both listeners read the item again at the
        // position captured in this bind.
        viewHolder.tv_direction.setOnClickListener(view -> itemCommentClickListener.actionRequest(position,false,stationInfoModelList.get(position)));
        viewHolder.btn_more_info.setOnClickListener(view -> itemCommentClickListener.actionRequest(position,true,stationInfoModelList.get(position)));



    }

    @Override
    public int getItemCount() {
        return stationInfoModelList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {


        CustomTextView tv_address, tv_direction, tv_more_info, tv_station_name;
        LinearLayout ll_main;
        CustomButton btn_more_info;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_direction = itemView.findViewById(R.id.tv_direction);
            tv_more_info = itemView.findViewById(R.id.tv_more_info);
            tv_station_name = itemView.findViewById(R.id.tv_station_name);
            ll_main = itemView.findViewById(R.id.ll_main);
            btn_more_info = itemView.findViewById(R.id.btn_more_info);

        }
    }


    /**
     * isMoreInfo separates the more-info button (true) from the direction text (false) for the
     * same row item.
     */
    public interface ItemCommentClickListener {
        void actionRequest(int position,boolean isMoreInfo,StationInfoModel stationInfoModel);
    }
}

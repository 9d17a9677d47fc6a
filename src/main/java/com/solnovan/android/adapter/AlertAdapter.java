/*
 * Shows VIP alert entries in a RecyclerView, with one row_alerts row per entry. The list passed to
 * the constructor is kept by reference and read on every bind, so its size sets the row count.
 * Each bind renders the entry's body as compact HTML and shows its creation time through
 * HelperMethods.strToDate with Constants.DATEFORMAT.DDMMYYT.
 */
package com.solnovan.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solnovan.android.R;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.model.vipalerts.VipAlertResponseList;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperMethods;

import java.util.ArrayList;
import java.util.List;

public class AlertAdapter extends RecyclerView.Adapter<AlertAdapter.ViewHolder> {
    private Context mContext;
    private String viewName;
    /**
     * The constructor always replaces this list, so the empty default is never read.
     */
    private List<VipAlertResponseList> vipAlertResponseLists = new ArrayList<>();
    private int size = 5;

    public AlertAdapter(Context mContext, String viewName, List<VipAlertResponseList> vipAlertResponseLists) {
        this.mContext = mContext;
        this.viewName = viewName;
        this.vipAlertResponseLists = vipAlertResponseLists;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.row_alerts, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VipAlertResponseList vipAlertResponseList = vipAlertResponseLists.get(position);
        // A null entry is skipped, and neither text view is set for that position.
        if (vipAlertResponseList != null) {
            // FROM_HTML_MODE_COMPACT turns HTML markup in the body into styled text and separates
            // block elements with single line breaks rather than blank lines.
            holder.tv_alert_msg.setText(Html.fromHtml(HelperMethods.checkNullForString(vipAlertResponseList.getBody()), Html.FROM_HTML_MODE_COMPACT));
            holder.tv_alert_time.setText(HelperMethods.strToDate(HelperMethods.checkNullForString(vipAlertResponseList.getCreatedOn()), Constants.DATEFORMAT.DDMMYYT));
        }
    }

    @Override
    public int getItemCount() {
        return vipAlertResponseLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CustomTextView tv_alert_msg, tv_alert_time;

        public ViewHolder(View view) {
            super(view);
            tv_alert_msg = view.findViewById(R.id.tv_alert_msg);
            tv_alert_time = view.findViewById(R.id.tv_alert_time);
        }
    }
}

/*
 * Backs a list of screen entries, each showing a title, an optional count badge and an optional
 * icon fetched with Picasso. The constructor starts one background fetch per entry that has a
 * counter URL. Each fetch sums the comma-separated numbers the server returns and stores the total
 * in AppPreferences under that URL. It then messages a Handler, which calls notifyDataSetChanged
 * so that getView reads the stored count again. AppPreferences is the only state the fetch threads
 * and getView share.
 */
package com.quamelia.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.quamelia.R;
import com.quamelia.entity.ScreenElement;
import com.quamelia.net.NetUtils;
import com.quamelia.storage.AppPreferences;

import java.io.File;
import java.util.List;

public class ScreenAdapter extends BaseAdapter {
    private static final String TAG = "ScreenAdapter";
    private List<ScreenElement> screenElements;
    private Context context;
    private AppPreferences preferences;

    public ScreenAdapter(Context context, List<ScreenElement> screenElements) {
        preferences = new AppPreferences(context);
        this.context = context;
        this.screenElements = screenElements;
        // Fetches start at construction, so badges show the last stored values until each thread
        // finishes.
        for (ScreenElement screenElement : this.screenElements) {
            if (screenElement.getCounter() != null)
                setupCountFetch(screenElement.getCounter());
        }
    }

    @Override
    public int getCount() {
        return screenElements.size();
    }

    @Override
    public Object getItem(int position) {
        return screenElements.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScreenElement screenElement = (ScreenElement) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_screen, null);
            holder = new ViewHolder(convertView);
            // The tag lets a recycled row reuse its bound views instead of binding them again.
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();


        holder.tvTitle.setText(screenElement.getTitle());
        // The badge needs a counter URL, a logged-in user and a stored value other than "0"; for
        // example, "3" shows and "0" hides it.
        if (screenElement.getCounter() != null && preferences.getUsername() != null && !preferences.getValueForKey(screenElement.getCounter()).equals("0")) {
            holder.tvCount.setVisibility(View.VISIBLE);
            holder.tvCount.setText(preferences.getValueForKey(screenElement.getCounter()));
        } else
            holder.tvCount.setVisibility(View.GONE);

        Picasso picasso = Picasso.with(context);
        picasso.setIndicatorsEnabled(false);
        if (screenElement.getIcon() != null && !screenElement.getIcon().isEmpty()) {
            // With icon "home.png" this loads the base URL followed by "clients/tcdsa/home.png",
            // since File.separator is "/" on Android.
            picasso.load(new NetUtils().getBaseURL() + "clients" + File.separator + "tcdsa" + File.separator + screenElement.getIcon())
                    .placeholder(R.drawable.ic_loading).into(holder.ivIcon);
            holder.ivIcon.setVisibility(View.VISIBLE);
        } else
            holder.ivIcon.setVisibility(View.INVISIBLE);

        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvCount)
        TextView tvCount;
        @BindView(R.id.ivItem)
        ImageView ivIcon;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    private void setupCountFetch(final String url) {

        // Without a stored username nothing is fetched, and getView hides the badge anyway.
        if (preferences.getUsername() == null)
            return;

        final String username = preferences.getUsername();
        final String md5Password = preferences.getPassword();

        // A no-argument Handler binds to the looper of the thread running the constructor, so
        // handleMessage runs there and not on the fetch thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // Only code 1 (a stored new total) refreshes the list; code 0 marks a failure and
                // changes nothing.
                if (message.what == 1) {
                    notifyDataSetChanged();
                }
            }
        };

        new Thread() {
            @Override
            public void run() {
                super.run();

                // The parameters begin with '&', so the counter URL must already carry a query
                // string.
                String extraParams = "&action=applogin&username=" + username + "&password=" + md5Password;
                String response = NetUtils.executeGetRequest(url + extraParams);

                if (response != null) {
                    // The counter URL returns comma-separated counts; store their sum
                    int counter = 0;
                    // For "2, 5,1" the trimmed parts give 2+5+1 = 8. An empty response splits to
                    // one empty part, which fails to parse.
                    String[] values = response.split(",");
                    try {
                        for (String value : values) {
                            counter += Integer.parseInt(value.trim());
                        }
                    } catch (NumberFormatException e) {
                        // A single unparsable part drops the whole response and keeps the
                        // previously stored value.
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    // The key is the counter URL itself, the same key getView reads through
                    // getCounter().
                    preferences.setKeyValue(url, "" + counter);
                    handler.sendEmptyMessage(1);
                } else
                    handler.sendEmptyMessage(0);

            }
        }.start();
    }


}

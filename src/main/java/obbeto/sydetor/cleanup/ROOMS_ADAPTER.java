/*
 * Fills ListView rows from a fixed list of room names and sends a room name to the device as a
 * datapoint command. getView reuses recycled rows through the HOLDER kept in each view's tag.
 * onBindViewHolder refreshes the row's text and attaches a RoomsAdapterClickListener built from
 * the position and the row's views. onRoomClick shows the spinner, and the SDK callback later
 * hides it and either reveals the done image or shows the error in a toast.
 */
package obbeto.sydetor.cleanup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.sydetor.obbeto.R;
import com.tuya.smart.scene.lib.util.DeviceUtil;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * The rooms of the robot; a tap on a room orders the robot to clean it.
 */
public class ROOMS_ADAPTER extends BaseAdapter {
    private final Context context;
    private final List<String> rooms;
    private final String devId;

    public ROOMS_ADAPTER(Context context, List<String> rooms, String devId) {
        this.context = context;
        this.rooms = rooms;
        this.devId = devId;
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public Object getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, since the room list has no ids of its own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HOLDER holder;
        // Only a fresh row is inflated and given a HOLDER. A recycled row keeps its HOLDER in the
        // tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_room, parent, false);
            holder = new HOLDER(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HOLDER) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return convertView;
    }

    public void onBindViewHolder(HOLDER holder, int position) {
        holder.name.setText(rooms.get(position));
        // A new listener replaces the old one on every bind. This way a recycled row acts on its
        // current position, not the one it first showed.
        holder.itemView.setOnClickListener(new RoomsAdapterClickListener(this, position, holder.progressBar, holder, holder.image));
    }

    public void onRoomClick(int position, ProgressBar progressBar, HOLDER holder, ImageView imageView, View view) {
        String room = rooms.get(position);
        RequestOrder order = new RequestOrder() {
            @Override
            public void onSuccess(String name) {
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed(String error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        };
        // The spinner is shown before the call, so it stays up until one of the two callbacks
        // hides it.
        progressBar.setVisibility(View.VISIBLE);
        // Sends a JSON object with the single key room, e.g. {"room":"Kitchen"} for a row named
        // Kitchen, to the device id from the Intent. An empty id is passed on as it is.
        DeviceUtil.INSTANCE.publishDps(devId, new JSONObject().fluentPut("room", room).toJSONString(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                order.onFailed(error);
            }

            @Override
            public void onSuccess() {
                order.onSuccess(room);
            }
        });
    }

    /**
     * Looks up the row's views once, by their ids in item_room, so rebinding needs no further
     * lookups.
     */
    public static class HOLDER {
        final View itemView;
        final TextView name;
        final ProgressBar progressBar;
        final ImageView image;

        HOLDER(View itemView) {
            this.itemView = itemView;
            name = itemView.findViewById(R.id.room_name);
            progressBar = itemView.findViewById(R.id.room_progress);
            image = itemView.findViewById(R.id.room_done);
        }
    }
}

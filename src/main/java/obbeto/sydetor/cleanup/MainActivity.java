/*
 * Builds a list screen of room names from resources and hands every row the device id from the
 * launching Intent.
 */
package obbeto.sydetor.cleanup;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.sydetor.obbeto.R;

import java.util.Arrays;
import java.util.Objects;

/**
 * The rooms of the robot whose device id the launching Intent carries (extra "devId").
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra becomes an empty id rather than null, so the adapter always receives a
        // non-null string.
        String devId = Objects.toString(getIntent().getStringExtra("devId"), "");
        ListView rooms = new ListView(this);
        rooms.setAdapter(new ROOMS_ADAPTER(this, Arrays.asList(getResources().getStringArray(R.array.rooms)), devId));
        setContentView(rooms);
    }
}

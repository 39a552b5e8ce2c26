package app.alarm.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.briterix.ps_gorizont.MainLoginPwd;

import java.util.Objects;

public final class ChildClickListener implements View.OnClickListener {
    public final MenuExpandableAdapter adapter;
    public final int groupPosition;
    public final int childPosition;

    public ChildClickListener(MenuExpandableAdapter menuExpandableAdapter, int groupPosition, int childPosition) {
        this.adapter = menuExpandableAdapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.mode == 0) {
            MainLoginPwd activity = (MainLoginPwd) this.adapter.context;
            String value = ((Pair) ((ObjectRecord) activity.menuGroups.get(this.groupPosition)).items.get(this.childPosition)).value;
            if (this.groupPosition == 1) {
                Uri webPage = Uri.parse(value);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, webPage));
                Log.i("Video", "Video Playing....");
            }
            if (this.groupPosition == 3) {
                // Resolve the video link of the page asynchronously
                Objects.requireNonNull(value, "item is null");
                E2.a_2 source = new E2.a_2(value);
                F2.h_2 scheduler = I2.e_2.a;
                Objects.requireNonNull(scheduler, "scheduler is null");
                new E2.e_2(source, scheduler).E(new VideoUrlSubscriber(activity));
            }
            activity.drawerLayout.b(3);
        }
    }

}

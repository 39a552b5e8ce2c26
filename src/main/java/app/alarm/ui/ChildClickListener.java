/*
 * Handles a tap on a child row of the side menu by looking up that row's KeyValuePair in the
 * activity's menuItems and acting on its value. In group 1 the value is opened as a URI through an
 * ACTION_VIEW intent. In group 3 it is emitted to a VideoUrlSubscriber on the RxJava io scheduler,
 * so the page fetch runs off the main thread. Any tap in mode 0 then closes the drawer.
 */
package app.alarm.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.briterix.ps_gorizont.MainLoginPwd;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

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
        // Other adapter modes ignore the tap; the cast below needs the adapter's context to be a
        // MainLoginPwd.
        if (this.adapter.mode == 0) {
            MainLoginPwd activity = (MainLoginPwd) this.adapter.context;
            // The value comes from activity.menuItems, not from the adapter's groups list, so both
            // must list the same groups in the same order or another row's value is used.
            String value = ((KeyValuePair) ((ObjectRecord) activity.menuItems.get(this.groupPosition)).items.get(this.childPosition)).value;
            if (this.groupPosition == 1) {
                Uri webPage = Uri.parse(value);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, webPage));
                Log.i("Video", "Video Playing....");
            }
            if (this.groupPosition == 3) {
                // Resolve the video link of the page asynchronously
                Objects.requireNonNull(value, "item is null");
                Observable<String> source = Observable.just(value);
                Scheduler scheduler = Schedulers.io();
                Objects.requireNonNull(scheduler, "scheduler is null");
                source.subscribeOn(scheduler).subscribe(new VideoUrlSubscriber(activity));
            }
            activity.drawerLayout.closeDrawer(3);
        }
    }

}

package app.alarm.ui;

import android.content.Intent;

import com.briterix.ps_gorizont.MainLoginPwd;
import com.briterix.ps_gorizont.VideoPlayerActivity;

import java.io.IOException;
import java.util.Iterator;

public final class VideoUrlSubscriber implements y2.a_2 {

    public final MainLoginPwd activity;

    public VideoUrlSubscriber(MainLoginPwd activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        System.out.println("Compete!");
    }

    @Override
    public void c(z2.a_2 value) {
        System.out.println("onSubscribe!");
    }

    @Override
    public void d(Object o) {
        String htmlContent = (String) o;
        System.out.println("onNext: " + htmlContent);

        try {
            // Look for the og:video meta tag of the page
            Iterator metaTags = android.support.v4.media.session.a_2.a(htmlContent).b().J("meta[property=og:video]").iterator();
            String videoUrl = "";
            while (metaTags.hasNext()) {
                L3.q_2 element = (L3.l_2) metaTags.next();
                if (element.l("content")) {
                    videoUrl = element.c("content");
                    break;
                }
            }
            if (videoUrl == null || videoUrl.equals("")) {
                activity.isMicActive = true;
            } else {
                Intent intent = new Intent(MainLoginPwd.appContext, VideoPlayerActivity.class);
                intent.putExtra("videoUrl", videoUrl);
                activity.startActivity(intent);
            }
        } catch (IOException e) {
            e.printStackTrace();
            activity.isMicActive = true;
        }
    }
}

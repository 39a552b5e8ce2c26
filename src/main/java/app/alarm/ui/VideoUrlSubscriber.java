/*
 * Takes a page address from an RxJava Observable and downloads the page with Jsoup on the
 * subscribing thread. It then opens VideoPlayerActivity with the content of the first og:video
 * meta tag that has one. When no video URL is found, the download throws IOException or the stream
 * errors, it sets the activity's isMicActive flag instead. ChildClickListener subscribes it on the
 * io scheduler, so the network request stays off the main thread.
 */
package app.alarm.ui;

import android.content.Intent;

import com.briterix.ps_gorizont.MainLoginPwd;
import com.briterix.ps_gorizont.VideoPlayerActivity;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.util.Iterator;

public final class VideoUrlSubscriber implements Observer<Object> {

    public final MainLoginPwd activity;

    public VideoUrlSubscriber(MainLoginPwd activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        System.out.println("Compete!");
    }

    @Override
    public void onSubscribe(Disposable value) {
        System.out.println("onSubscribe!");
    }

    @Override
    public void onNext(Object o) {
        // The value is cast to String, so the source must emit the page URL that Jsoup.connect
        // fetches.
        String htmlContent = (String) o;
        System.out.println("onNext: " + htmlContent);

        try {
            // Look for the og:video meta tag of the page
            Iterator metaTags = Jsoup.connect(htmlContent).get().select("meta[property=og:video]").iterator();
            String videoUrl = "";
            // The first tag that has a content attribute wins and tags without one are skipped;
            // with no match, videoUrl stays "" and the flag branch runs.
            while (metaTags.hasNext()) {
                Element element = (Element) metaTags.next();
                if (element.hasAttr("content")) {
                    videoUrl = element.attr("content");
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

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.isMicActive = true;
    }
}

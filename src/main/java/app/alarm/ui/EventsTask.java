/*
 * Fetches an event list for one object and date range with a form POST, then parses the reply into
 * display rows on the UI thread. doInBackground sends eight positional strings as form fields and
 * returns the response body, or "error" on any caught failure. onPostExecute splits that text into
 * "/"-separated records with "|"-separated fields. It appends rows to the events list of the
 * ListingEvents screen, refreshes its adapter and hides its progress bar. The rows added depend on
 * that screen's queryType.
 */
package app.alarm.ui;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.briterix.ps_gorizont.ListingEvents;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import app.http.PostRequest;
import cz.msebera.android.httpclient.impl.client.BasicResponseHandler;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.client.HttpClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public final class EventsTask extends AsyncTask<String, Void, String> {
    public final ListingEvents events;

    public EventsTask(ListingEvents events) {
        this.events = events;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public String doInBackground(String... strings) {

        try {
            final HttpClient client = new DefaultHttpClient();
            PostRequest req;
            if (Build.VERSION.SDK_INT > 22) {
                req = new PostRequest("");
            } else {
                req = new PostRequest("");
            }
            ArrayList<NameValuePair> list = new ArrayList<>(8);

            list.add(new BasicNameValuePair("Param", strings[0]));
            list.add(new BasicNameValuePair("Object", strings[1]));
            list.add(new BasicNameValuePair("Year1", strings[2]));
            list.add(new BasicNameValuePair("Month1", strings[3]));
            list.add(new BasicNameValuePair("Day1", strings[4]));
            list.add(new BasicNameValuePair("Year2", strings[5]));
            list.add(new BasicNameValuePair("Month2", strings[6]));
            list.add(new BasicNameValuePair("Day2", strings[7]));
            // Form values are encoded as ISO-8859-1, so characters outside that set cannot be sent
            // as they are.
            req.entity = new UrlEncodedFormEntity(list, "ISO-8859-1");
            // BasicResponseHandler returns the body as a string and throws a
            // ClientProtocolException subclass for status codes of 300 or more, which the catch
            // below turns into "error".
            return client.execute(req, new BasicResponseHandler());
        } catch (UnsupportedEncodingException u) {
            u.printStackTrace();
        } catch (ClientProtocolException u) {
            u.printStackTrace();
        } catch (IOException u) {
            u.printStackTrace();
        }
        // Every caught failure ends here, so the UI side only sees the literal "error".
        return "error";
    }

    @Override
    public void onProgressUpdate(Void... values) {

    }


    @Override
    public void onPostExecute(String result_c) {

        // Trimming first lets a reply padded with whitespace or a newline still match the error
        // words.
        result_c = result_c.trim();
        if (result_c.equals("errors") || result_c.equals("error")) {
            events.events.add("Ошибка, повторите запрос \n при наличии интернета.");
        } else {
            final StringTokenizer tokens_r = new StringTokenizer(result_c, "/");

            // Two segments are not looped over: the first is read here, and the last only serves
            // as the "next" segment. For example "A|x/B|y/C" gives 3 tokens and a single
            // iteration.
            final int objects_length = tokens_r.countTokens() - 1 - 1;
            StringTokenizer tokens = new StringTokenizer(tokens_r.hasMoreTokens() ? tokens_r.nextToken() : "", "|");
            String ob_ch = " ";
            String ob_id_l = "";
            // The first field of a segment is its header. It is only processed when it looks like
            // a date-time, containing both "-" and ":".
            try {ob_id_l = tokens.nextToken().replaceAll("", "");} catch (NoSuchElementException nse) {Log.e("", "");}

            for (int i = 0; i < objects_length; i++) {
                if (tokens.countTokens() > 0) {

                    final String[] date_conv = ob_id_l.split("-");
                    final String[] time_conv = ob_id_l.split(":");
                    if (date_conv.length > 1 && time_conv.length > 1) {
                        String s = "";
                        try {s = tokens.nextToken();} catch (NoSuchElementException nse) {Log.e("", "");}

                        final String[] ob_name_l = s.split(" ");
                        String ob_id = "";
                        // Each space-separated word of the next field becomes a row "header|word",
                        // except "14" and words containing "????". ob_id keeps the last word,
                        // including a skipped "14".
                        for (int l = 0; l < ob_name_l.length; l++) {
                            ob_id = ob_name_l[l].trim().replaceAll("", "");
                            if (ob_id.equals("14") || ob_id.contains("????")) {
                            } else events.events.add(ob_id_l + "|" + ob_id);
                        }

                        // Query type "1" also reads a ":"-separated field. When it has more than
                        // one piece, its entries are placed between a start marker row and a stop
                        // marker row.
                        if (events.queryType.equals("1")) {

                            s = "";
                            try {s = tokens.nextToken();} catch (NoSuchElementException nse) {Log.e("", ""); }

                            final String[] ob_tr_l = s.split(":");
                            if (ob_tr_l.length > 1) {
                                // The start marker carries the header only when the last word was
                                // "14" and the header differs from the previous iteration's header
                                // in ob_ch. Otherwise it carries a single space.
                                if (ob_id.equals("14") && !ob_ch.equals(ob_id_l))
                                    events.events.add("x|c|start|" + ob_id_l);
                                else events.events.add("x|c|start| ");
                            }
                            // The last ":" piece is never added. For "a:b:" the split gives
                            // ["a","b"], and only "a" is added.
                            for (int l = 0; l < ob_tr_l.length - 1; l++) {
                                final String ob_tr = ob_tr_l[l].trim();
                                events.events.add("" + ob_tr);
                            }

                            // Moves on to the next "/" segment before the stop marker is written,
                            // so the stop marker carries the next segment's header, not this
                            // one's.
                            String ob = tokens_r.nextToken();
                            tokens
                             = new StringTokenizer(ob, "|");
                            if (tokens.countTokens() > 0) {
                                ob_id_l = tokens.nextToken();
                            }
                            if (ob_tr_l.length > 1)
                                events.events.add("x|c|stop|" + ob_id_l);
                        } else {
                            String ob = tokens_r.nextToken();
                            tokens
                             = new StringTokenizer(ob, "|");
                            if (tokens.countTokens() > 0) {
                                ob_id_l = tokens.nextToken();
                            }
                        }
                    }
                } else {
                    // When the current segment has no fields left, moves to the next segment and
                    // takes its header.
                    String ob = tokens_r.nextToken();
                    tokens
                     = new StringTokenizer(ob, "|");
                    if (tokens.countTokens() > 0) {
                        ob_id_l = tokens.nextToken().replaceAll("", "");
                    }
                }
                // Remembers this iteration's final header so the next start-marker check can
                // compare against it.
                ob_ch = ob_id_l.replaceAll("", "");

            }


        }
        // Runs on both the error and the success paths, so the list refreshes and the spinner is
        // hidden either way.
        events.eventAdapter.notifyDataSetChanged();
        events.progressBar.setVisibility(View.GONE);
    }
}

/*
 * Rx observer that runs each emitted PostRequest synchronously on the emitting thread and parses
 * the reply into a table of the ListingObjects screen held by a ListingReceiver. Kind 0 fills
 * groupTable and any other kind fills childTable; the two paths are otherwise identical. A reply
 * of the form "OBJ:key:value:END" stores key to value and clears the screen's waitingResult flag.
 * Completion and subscription are only printed, and errors only have their stack trace printed.
 */
package app.alarm.ui;

import app.alarm.status.ListingReceiver;
import app.http.PostRequest;
import com.briterix.ps_gorizont.ListingObjects;
import java.io.IOException;
import cz.msebera.android.httpclient.impl.client.BasicResponseHandler;
import io.reactivex.rxjava3.core.Observer;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.client.HttpClient;
import io.reactivex.rxjava3.disposables.Disposable;
import cz.msebera.android.httpclient.client.ClientProtocolException;

public final class ObjectsCallback implements Observer {
    public final ListingReceiver holder;
    public final int kind;

    public ObjectsCallback(ListingReceiver source, int id) {
        kind = id;
        holder = source;
    }

    @Override
    public void onComplete() {
        // Both branches print the same text, so kind has no effect here.
        switch (kind) {
            case 0: {
                System.out.println("Compete!");
                break;
            }
            default: {
                System.out.println("Compete!");
                break;
            }
        }
    }

    @Override
    public void onSubscribe(Disposable helper) {
        switch (kind) {
            case 0: {
                System.out.println("Disposal!");
                break;
            }
            default: {
                System.out.println("Disposal!");
                break;
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    /**
     * Each item must be a PostRequest, and holder.activity must be a ListingObjects; otherwise a
     * ClassCastException is thrown.
     */
    @Override
    public void onNext(Object message) {
        String buff;
        int obj_t3;
        switch (kind) {
            case 0: {
                final PostRequest req = (PostRequest) message;
                try {
                    final HttpClient httpclient = new DefaultHttpClient();
                    // Blocking network call; it must not run on the Android main thread.
                    buff = httpclient.execute(req, new BasicResponseHandler());
                    System.out.println("Response:" + buff);
                    buff = buff.trim();
                    if (buff.equals("error")) {
                    } else {
                        int Obj_Id;
                        int Obj_Id_End;

                        // For "xOBJ:12:Name:END", Obj_Id is 1, Obj_Id_End is 7 and obj_t3 is 12.
                        // That stores key "12" with value "Name".
                        Obj_Id = buff.indexOf("OBJ:", 0);
                        Obj_Id_End = buff.indexOf(":", Obj_Id + 4);
                        if (Obj_Id != -1 && Obj_Id_End != -1) {
                            obj_t3 = buff.indexOf(":END", Obj_Id_End);
                            // waitingResult is cleared only after a successful parse. A reply of
                            // "error", a malformed reply or an exception leaves it set.
                            if (obj_t3 != -1) {
                                ((ListingObjects) holder.activity).groupTable.put(buff.substring(Obj_Id + 4, Obj_Id_End), buff.substring(Obj_Id_End + 1, obj_t3));
                                ((ListingObjects) holder.activity).waitingResult = false;
                            }
                        }
                    }
                } catch (ClientProtocolException u) {
                    u.printStackTrace();
                } catch (IOException u) {
                    u.printStackTrace();
                }
                break;
            }
            default: {
                final PostRequest req = (PostRequest) message;
                try {
                    final HttpClient httpclient = new DefaultHttpClient();
                    buff = httpclient.execute(req, new BasicResponseHandler());
                    System.out.println("Response:" + buff);
                    buff = buff.trim();
                    if (buff.equals("error")) {
                    } else {
                        int Obj_Id;
                        int Obj_Id_End;

                        // Same parsing as in kind 0; only the destination table differs.
                        Obj_Id = buff.indexOf("OBJ:", 0);
                        Obj_Id_End = buff.indexOf(":", Obj_Id + 4);
                        if (Obj_Id != -1 && Obj_Id_End != -1) {
                            obj_t3 = buff.indexOf(":END", Obj_Id_End);
                            if (obj_t3 != -1) {
                                ((ListingObjects) holder.activity).childTable.put(buff.substring(Obj_Id + 4, Obj_Id_End), buff.substring(Obj_Id_End + 1, obj_t3));
                                ((ListingObjects) holder.activity).waitingResult = false;
                            }
                        }
                    }
                } catch (ClientProtocolException u) {
                    u.printStackTrace();
                } catch (IOException u) {
                    u.printStackTrace();
                }
                break;
            }
        }
    }
}

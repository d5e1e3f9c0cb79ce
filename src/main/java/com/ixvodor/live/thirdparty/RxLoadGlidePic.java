/*
 * Loads an image URL through Glide as an 80 by 80 bitmap, saves it as a PNG file and passes the
 * file path to the Consumer given at construction. The blocking Glide load and the file write both
 * run on the IO scheduler, and the result is switched to the Android main thread before the
 * Consumer is called. The Consumer receives the saved path on success and null when any step
 * fails.
 */
package com.ixvodor.live.thirdparty;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.ixvodor.live.utils.PathConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.FileOutputStream;

public class RxLoadGlidePic {

    private Context mContext;

    private Consumer<String> listener;

    public RxLoadGlidePic(Context mContext, Consumer<String> listener) {

        this.mContext = mContext;

        this.listener = listener;
    }

    public void execute(String url) {

        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {

            // get() blocks until Glide finishes, which is why the source is subscribed on
            // Schedulers.io(); a failed load throws here and reaches onError.
            Bitmap bitmap = Glide.with(mContext).asBitmap().load(url).submit(80, 80).get();

            emitter.onNext(bitmap);

        }).subscribeOn(Schedulers.io())

                .observeOn(Schedulers.io())

                .map(bitmap -> {

                    if (bitmap != null) {

                        try {

                            // Every call writes to the same fixed file name, so a later call
                            // overwrites the image saved by an earlier one.
                            String path = PathConfig.getFilePath(mContext, "wzzbb/") + "share_image.png";

                            FileOutputStream fileOutputStream = new FileOutputStream(path);

                            // PNG is lossless, so the quality argument 10 has no effect on the
                            // output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 10, fileOutputStream);

                            fileOutputStream.flush();

                            fileOutputStream.close();

                            return path;

                        } catch (Exception e) {

                            e.printStackTrace();

                        }

                    }

                    // RxJava 2 map rejects a null result with a NullPointerException, so a failed
                    // write ends in onError rather than onNext.
                    return null;

                })

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                        try {

                            listener.accept(s);

                        } catch (Exception e) {

                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        e.printStackTrace();

                        try {

                            // Passing null tells the caller that no file path is available.
                            listener.accept(null);

                        } catch (Exception ex) {

                            ex.printStackTrace();

                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}

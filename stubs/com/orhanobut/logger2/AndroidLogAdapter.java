// Stand-in for logger2's AndroidLogAdapter: the served logger's.
package com.orhanobut.logger2;

public class AndroidLogAdapter extends com.orhanobut.logger.AndroidLogAdapter {
    public AndroidLogAdapter(PrettyFormatStrategy formatStrategy) {
        super(formatStrategy);
    }
}

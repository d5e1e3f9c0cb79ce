// Stand-in for logger2's PrettyFormatStrategy: hands on to the served logger's.
package com.orhanobut.logger2;

import com.orhanobut.logger.FormatStrategy;

public class PrettyFormatStrategy implements FormatStrategy {
    private final com.orhanobut.logger.PrettyFormatStrategy strategy;

    private PrettyFormatStrategy(com.orhanobut.logger.PrettyFormatStrategy strategy) {
        this.strategy = strategy;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String tag, String message) {
        strategy.log(priority, tag, message);
    }

    public static class Builder {
        private final com.orhanobut.logger.PrettyFormatStrategy.Builder builder = com.orhanobut.logger.PrettyFormatStrategy.newBuilder();

        public Builder showThreadInfo(boolean value) {
            builder.showThreadInfo(value);
            return this;
        }

        public Builder tag(String tag) {
            builder.tag(tag);
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(builder.build());
        }
    }
}

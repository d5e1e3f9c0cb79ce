/*
 * Shows a notice that the user's title has been upgraded, with the new title name. PosterBuilder
 * inflates the layout into a LevelDialog and fills in the text in its constructor. create wires
 * the click handling and returns the dialog for the caller to show. Every handled click ends by
 * dismissing it, and the level button first opens MyLevelActivity.
 */
package com.ixvodor.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvodor.live.R;
import com.ixvodor.live.modle.MoreMode;
import com.ixvodor.live.ui.activity.MyLevelActivity;

public class LevelDialog extends Dialog {

    /**
     * Private, so instances come only from PosterBuilder.
     */
    private LevelDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class PosterBuilder implements View.OnClickListener {

        private LevelDialog levelDialog;
        private ImageView image;
        private TextView tv_content;
        private Button btn_confirm;

        private Activity mActivity;
        private MoreMode mData;

        private RelativeLayout ll_dialog_main;

        private Button btnLookLevel;


        public PosterBuilder(final Activity context, String levelName) {
            this.mActivity = context;
            this.levelDialog = new LevelDialog(context, R.style.dialog_common);
            View view = View.inflate(context, R.layout.dialog_hong_level, null);
            levelDialog.setContentView(view);
            image = view.findViewById(R.id.image);

            tv_content = view.findViewById(R.id.tv_content);
            btn_confirm = view.findViewById(R.id.btn_confirm);

            ll_dialog_main = view.findViewById(R.id.ll_dialog_main);
            btnLookLevel = view.findViewById(R.id.btnLookLevel);

            // The level name goes in brackets on the second line, so "Gold" gives "当前头衔为[Gold]".
            tv_content.setText("恭喜您称号升级\n当前头衔为[" + levelName + "]");
        }

        /**
         * Listeners are attached here rather than in the constructor, so clicks do nothing until
         * create is called.
         */
        public LevelDialog create() {
            btn_confirm.setOnClickListener(this);
            btnLookLevel.setOnClickListener(this);
            ll_dialog_main.setOnClickListener(this);

            levelDialog.setCancelable(true);
            levelDialog.setCanceledOnTouchOutside(true);
            return levelDialog;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_dialog_main:
                    if (levelDialog != null) {
                        levelDialog.dismiss();
                    }
                    break;

                case R.id.btnLookLevel:
                    MyLevelActivity.start(mActivity);
                    break;
            }
            // This runs for every registered view, including btn_confirm, which has no case of its
            // own, so any click closes the dialog.
            if (levelDialog != null) {
                levelDialog.dismiss();
            }
        }

        public PosterBuilder getDialog() {
            return PosterBuilder.this;
        }
    }
}

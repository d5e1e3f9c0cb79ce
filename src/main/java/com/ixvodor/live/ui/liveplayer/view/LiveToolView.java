/*
 * Shows a horizontal strip of live-room tools, each an icon with a label, and opens a bottom
 * dialog for the tapped tool. The view inflates its layout, finds the RecyclerView and attaches a
 * LiveToolListAdapter that shares the view's own itemList. Because of that sharing, setData only
 * has to rebuild the list, pass the room details to the adapter and notify it. When a row is
 * tapped, the adapter packs the stored room details and the row's position into a Bundle and shows
 * a LivePlayerBottomDialog with them.
 */
package com.ixvodor.live.ui.liveplayer.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseRcvAdapter;
import com.ixvodor.live.dialog.LivePlayerBottomDialog;

import java.util.ArrayList;
import java.util.List;

public class LiveToolView extends LinearLayout {

    private RecyclerView recyclerView;
    /**
     * Created at declaration, so it exists before the constructor body calls initView. The adapter
     * keeps this same list object, which is why setData edits it in place rather than replacing
     * it.
     */
    private List<LiveTools> itemList = new ArrayList<>();

    private LiveToolListAdapter adapter;

    public LiveToolView(Context context) {
        super(context);
        initView();
    }

    public LiveToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children to this LinearLayout, so
        // findViewById can find the RecyclerView; initAdapter needs that reference and must run
        // after it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_live_player_tool_list, this);
        recyclerView = findViewById(R.id.recyclerView);
        initAdapter();
    }

    public void setData(int vType, String roomId, int matchId, int sportsType, FragmentManager fragmentManager) {
        // Clearing first keeps repeated calls from duplicating entries. A vType of 1 yields eight
        // tools with the three extra ones first, and any other value yields the five common ones.
        // The same tool therefore sits at a different position: the first common tool is position
        // 3 with vType 1 and 0 otherwise.
        itemList.clear();
        if (vType == 1) {
            //主播房间
            itemList.add(new LiveTools(R.mipmap.tools_anchor, "主播"));
            itemList.add(new LiveTools(R.mipmap.tools_plan, "推单"));
            itemList.add(new LiveTools(R.mipmap.tools_top, "排行"));
        }
        itemList.add(new LiveTools(R.mipmap.tools_teams, "阵容"));
        itemList.add(new LiveTools(R.mipmap.tools_zhishu, "指数"));
        itemList.add(new LiveTools(R.mipmap.tools_match, "赛况"));
        itemList.add(new LiveTools(R.mipmap.tools_data, "数据"));
        itemList.add(new LiveTools(R.mipmap.tools_recomment, "推荐"));

        // The adapter keeps these values and reads them only when an item is tapped, so a tap uses
        // whatever the latest setData call passed in.
        adapter.setRoomId(vType, roomId, matchId, sportsType, fragmentManager);
        adapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new LiveToolListAdapter(getContext(), itemList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Holds one tool's drawable resource id and its display label.
     */
    public static class LiveTools {

        private int imageId;
        private String toolName;

        public LiveTools(int imageId, String toolName) {
            this.imageId = imageId;
            this.toolName = toolName;
        }

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public String getToolName() {
            return toolName;
        }

        public void setToolName(String toolName) {
            this.toolName = toolName;
        }
    }

    public static class LiveToolListAdapter extends BaseRcvAdapter {

        private Context context;
        private List<LiveTools> mLiveTools;
        private int vType;
        private String roomId;
        private int matchId;
        private int sportsType;
        private FragmentManager fragmentManager;

        private ItemViewHolder itemViewHolder;

        public LiveToolListAdapter(Context context, List<LiveTools> liveTools) {
            this.context = context;
            this.mLiveTools = liveTools;
        }

        /**
         * Only stores the values and does not refresh the list, which is why setData calls
         * notifyDataSetChanged afterwards.
         */
        public void setRoomId(int vType, String roomId, int matchId, int sportsType, FragmentManager fragmentManager) {
            this.vType = vType;
            this.roomId = roomId;
            this.matchId = matchId;
            this.sportsType = sportsType;
            this.fragmentManager = fragmentManager;
        }

        @Override
        protected Context getContext() {
            return this.context;
        }

        @Override
        protected List getObjectList() {
            return mLiveTools;
        }

        @Override
        public void setOnItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            itemViewHolder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_tools, parent, false));
            return itemViewHolder;
        }

        @Override
        protected RecyclerView.ViewHolder getItemViewHolder(int position) {
            return itemViewHolder;
        }

        @Override
        protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                // Returns without touching the row when the shared list holds no tools.
                if (mLiveTools.isEmpty()) {
                    return;
                }
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

                LiveTools liveTools = mLiveTools.get(position);
                // The icon is applied as the ImageView's background resource, not as its image
                // source.
                itemViewHolder.toolsImage.setBackgroundResource(liveTools.getImageId());
                itemViewHolder.toolsName.setText(liveTools.getToolName());

                // A new listener is set on each bind and captures this bind's position. The dialog
                // receives that position under the key position, along with vType, roomId, matchId
                // and sportsType from the latest setRoomId call.
                itemViewHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LivePlayerBottomDialog dialog = new LivePlayerBottomDialog();
                        Bundle bundle = new Bundle();
                        bundle.putInt("vType", vType);
                        bundle.putString("roomId", roomId);
                        bundle.putInt("matchId", matchId);
                        bundle.putInt("sportsType", sportsType);
                        bundle.putInt("position", position);
                        dialog.setArguments(bundle);
                        dialog.show(fragmentManager, "DialogFragment");
                    }
                });
            }
        }

        private static class ItemViewHolder extends RecyclerView.ViewHolder {
            private ImageView toolsImage;
            private TextView toolsName;

            public ItemViewHolder(View itemView) {
                super(itemView);
                toolsImage = itemView.findViewById(R.id.toolsImage);
                toolsName = itemView.findViewById(R.id.toolsName);
            }
        }
    }
}

/*
 * Holds one update for a guessing round: the round id and status, bet_user_id, the winning betting
 * id, the prize pool, a map of winning uids, and the list of betting options with their
 * participants. Field names keep snake_case, and the getters and setters follow them, as in
 * getPrize_pool.
 */
package com.ixvodor.live.modle;

import java.util.List;
import java.util.Map;

/**
 * 描述：竞猜状态更新推送
 */
public class GuessUpdateBean {
    /**
     * This is an int, unlike BettingBean.id, which is a String.
     */
    private int id;
    private int status;
    private String bet_user_id;
    /**
     * This is an int while BettingBean.id is a String, so matching the winner against bettings
     * needs a conversion; for example, String.valueOf(7) equals "7".
     */
    private int winning_betting_id;
    private int prize_pool;
    private Map<String,String> winning_uids;
    private List<BettingBean> bettings;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPrize_pool() {
        return prize_pool;
    }

    public void setPrize_pool(int prize_pool) {
        this.prize_pool = prize_pool;
    }

    public Map<String, String> getWinning_uids() {
        return winning_uids;
    }

    public void setWinning_uids(Map<String, String> winning_uids) {
        this.winning_uids = winning_uids;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBet_user_id() {
        return bet_user_id;
    }

    public void setBet_user_id(String bet_user_id) {
        this.bet_user_id = bet_user_id;
    }

    public int getWinning_betting_id() {
        return winning_betting_id;
    }

    public void setWinning_betting_id(int winning_betting_id) {
        this.winning_betting_id = winning_betting_id;
    }

    public List<BettingBean> getBettings() {
        return bettings;
    }

    public void setBettings(List<BettingBean> bettings) {
        this.bettings = bettings;
    }

    /**
     * One betting option: its String id, portion_ratio and portion_diamond as ints, and the uids
     * that joined it.
     */
    public static class BettingBean {
        private String id;
        private int portion_ratio;
        private List<String> participant_uids;
        private int portion_diamond;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getPortion_ratio() {
            return portion_ratio;
        }

        public void setPortion_ratio(int portion_ratio) {
            this.portion_ratio = portion_ratio;
        }

        public List<String> getParticipant_uids() {
            return participant_uids;
        }

        public void setParticipant_uids(List<String> participant_uids) {
            this.participant_uids = participant_uids;
        }

        public int getPortion_diamond() {
            return portion_diamond;
        }

        public void setPortion_diamond(int portion_diamond) {
            this.portion_diamond = portion_diamond;
        }
    }
}

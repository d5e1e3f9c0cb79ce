/*
 * Keeps a process-wide sensitive-word filter. The single instance fetches the word list from the
 * server when it is first created, loads the words into a WordsSearchEx2 matcher, and masks text
 * through that matcher in replaceString. It also listens on the voice event bus and downloads the
 * list again whenever an update_word_list event arrives, so the filter is rebuilt from each fresh
 * response.
 */
package com.beltavo.voicebase.manage;

import android.text.TextUtils;

import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.model.Word;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.LogUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.words.WordsSearchEx2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.schedulers.Schedulers;

public class WordsManager {

    private static WordsManager instance;
    private final WordsSearchEx2 sensitiveWords;
    /**
     * Static and reused: each refresh clears it before refilling it, so it holds only the latest
     * response.
     */
    private static final List<String> wordList = new ArrayList<>();

    private WordsManager() {
        VoiceEventBus.register(this);
        sensitiveWords = new WordsSearchEx2();
        getWordList();
    }

    public static WordsManager getInstance() {
        synchronized (WordsManager.class) {
            if (instance == null) {
                instance = new WordsManager();
            }
        }
        return instance;
    }

    public void addWordList(List<Word> words) {
        wordList.clear();
        for (Word word : words) {
            wordList.add(word.getContent());
        }
        sensitiveWords.SetKeywords(wordList);
    }

    public String replaceString(String str) {
        // Null and empty input come back unchanged without touching the matcher.
        if (TextUtils.isEmpty(str)) return str;
        return sensitiveWords.Replace(str);
    }

    public void getWordList() {
        // The request runs on a new thread, so replaceString keeps using the previous keywords
        // until onNext arrives.
        HttpRequest.getApiImpl().getWords()
                .subscribeOn(Schedulers.newThread())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<List<Word>>() {
                    @Override
                    public void onNext(List<Word> wordList) {
                        addWordList(wordList);
                    }

                    @Override
                    protected void onError(ApiHttpException e) {
                        // A failed fetch is only logged, and the previous keywords stay in use.
                        LogUtils.voice_e(e.getMessage());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent event) {
        // 敏感词更新事件
        if (event.getEventType() == MessageEvent.update_word_list) {
            getWordList();
        }
    }
}

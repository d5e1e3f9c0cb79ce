package com.beltavo.voicebase.words;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds many keywords in one pass over the text (an Aho-Corasick automaton) and masks each
 * character they cover. Keywords may overlap or sit inside each other; every covered character is
 * masked. SetKeywords builds a new automaton and swaps it in, so Replace may run on another thread
 * meanwhile.
 */
public class WordsSearchEx2 {

    private static class Node {
        final Map<Character, Node> next = new HashMap<>();
        Node fail;
        /**
         * Length of the longest keyword ending at this node, itself or through its fail chain.
         */
        int length;
    }

    private volatile Node root = new Node();

    /**
     * Null and empty keywords are skipped.
     */
    public void SetKeywords(List<String> keywords) {
        Node newRoot = new Node();
        for (String word : keywords) {
            if (word == null || word.isEmpty()) {
                continue;
            }
            Node node = newRoot;
            for (int i = 0; i < word.length(); i++) {
                node = node.next.computeIfAbsent(word.charAt(i), c -> new Node());
            }
            node.length = word.length();
        }
        // Breadth first, so every shorter suffix has its fail link before it is needed.
        ArrayDeque<Node> queue = new ArrayDeque<>();
        for (Node child : newRoot.next.values()) {
            child.fail = newRoot;
            queue.add(child);
        }
        while (!queue.isEmpty()) {
            Node node = queue.poll();
            for (Map.Entry<Character, Node> entry : node.next.entrySet()) {
                Node child = entry.getValue();
                Node fail = node.fail;
                while (fail != null && !fail.next.containsKey(entry.getKey())) {
                    fail = fail.fail;
                }
                child.fail = fail == null ? newRoot : fail.next.get(entry.getKey());
                child.length = Math.max(child.length, child.fail.length);
                queue.add(child);
            }
        }
        root = newRoot;
    }

    /**
     * Returns the text with every character of every keyword found replaced by '*'.
     */
    public String Replace(String text) {
        Node start = root;
        Node node = start;
        char[] result = text.toCharArray();
        for (int i = 0; i < result.length; i++) {
            char c = text.charAt(i);
            while (node != start && !node.next.containsKey(c)) {
                node = node.fail;
            }
            node = node.next.getOrDefault(c, start);
            for (int j = i - node.length + 1; j <= i; j++) {
                result[j] = '*';
            }
        }
        return new String(result);
    }
}

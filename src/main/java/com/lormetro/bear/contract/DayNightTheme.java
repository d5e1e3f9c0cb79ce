package com.lormetro.bear.contract;

/**
 * The three theme choices a screen offers. Each saves the choice and applies it process-wide.
 */
public interface DayNightTheme {
    void setDayTheme();

    void setNightTheme();

    void followSystemTheme();
}

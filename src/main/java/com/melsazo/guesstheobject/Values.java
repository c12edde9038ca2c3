package com.melsazo.guesstheobject;

public class Values {

    /**
     * Must stay a multiple of lvlsPerRow, because LvlsList builds lvlsPerCategory / lvlsPerRow
     * full rows.
     */
    final static int lvlsPerCategory = 50;// сколько уровней в каждой категории
    final static int lvlsPerRow = 5; //количество уровней в строке
    final static int lvlReward = 10; // монет за первое решение уровня
    final static int hintPrice = 20; // монет за одну букву подсказки

}

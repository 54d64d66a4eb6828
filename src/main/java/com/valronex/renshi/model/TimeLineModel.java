package com.valronex.renshi.model;

/**
 * An entry of a card's timeline; the timeline shows Record.ResultBean rows, so it has no fields.
 */
public class TimeLineModel {
}

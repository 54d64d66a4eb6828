package com.valronex.jiaoliu.model;

import java.util.List;

/**
 * One page of posts (GET ext/Jiaoliu?action=getlist).
 */
public class JiaoLiuList {
    private List<Jiaoliu> result;

    public List<Jiaoliu> getResult() {
        return result;
    }
}

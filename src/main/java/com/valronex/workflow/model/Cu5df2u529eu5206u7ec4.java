package com.valronex.workflow.model;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the grouped finished-step list (已办分组): a group title or one process entry.
 */
public class Cu5df2u529eu5206u7ec4 extends SectionEntity<Wfprocess.ResultEntity> {

    public Cu5df2u529eu5206u7ec4(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public Cu5df2u529eu5206u7ec4(Wfprocess.ResultEntity t) {
        super(t);
    }
}

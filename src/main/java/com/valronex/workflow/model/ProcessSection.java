/*
 * Wraps either a process entry or a header title as one row of a sectioned list.
 */
package com.valronex.workflow.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ProcessSection extends SectionEntity<Wfprocess.ResultEntity> {

    public ProcessSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ProcessSection(Wfprocess.ResultEntity t) {
        super(t);
    }
}

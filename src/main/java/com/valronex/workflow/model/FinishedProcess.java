package com.valronex.workflow.model;

/**
 * Finished workflow steps (已办); rows are read one by one.
 */
public class FinishedProcess {

    public static class ResultBean {
        private String title;
        private String createdate;
        private String creator;
        /**
         * Same key as Wfprocess.ResultEntity's.
         */
        private String downame;

        public String getTitle() {
            return title;
        }

        public String getCreatedate() {
            return createdate;
        }

        public String getCreator() {
            return creator;
        }

        public String getDowname() {
            return downame;
        }
    }
}

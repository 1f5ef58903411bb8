/*
 * Small replacement for the Acp permission library (not served): the permissions asked for.
 * This replacement shows no dialog, so the texts of the library's dialogs are taken and not kept.
 */
package com.mylhyl.acp;

public class AcpOptions {
    String[] permissions = new String[0];

    public static class Builder {
        private final AcpOptions options = new AcpOptions();

        public Builder setPermissions(String... permissions) {
            options.permissions = permissions;
            return this;
        }

        public Builder setDeniedMessage(String text) {
            return this;
        }

        public Builder setDeniedCloseBtn(String text) {
            return this;
        }

        public Builder setDeniedSettingBtn(String text) {
            return this;
        }

        public Builder setRationalMessage(String text) {
            return this;
        }

        public Builder setRationalBtn(String text) {
            return this;
        }

        public AcpOptions build() {
            return options;
        }
    }
}

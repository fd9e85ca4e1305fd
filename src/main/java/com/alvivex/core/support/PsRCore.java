/*
 * Core message keys as an enum: each constant's name is used as a text key, and its constructor
 * argument is the default message.
 */
package com.alvivex.core.support;

import com.alvivex.cm.i18n.gen.PsLang;
import com.alvivex.cm.i18n.gen.PsLangFile;

public class PsRCore {

	@PsLangFile
	public enum text implements PsLang {
		process_fail("Unable to complete the process"), system_exception("Service Unavaliable."), acl_func_retrieve("Function cannot be retrieved from system");

		private String msg;

		private text(String msg) {
			this.msg = msg;
		}

		@Override
		public String msg() {
			return msg;
		}
	}
}

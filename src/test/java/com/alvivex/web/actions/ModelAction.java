/*
 * Answers the model's name joined with its formatted date, and records which JSON hooks ran. The
 * pre and execute hooks append their names to steps, and the post hook reports those steps
 * together with the response result as an action message.
 */
package com.alvivex.web.actions;

import com.alvivex.cm.utils.fmt.FormatUtils;
import com.alvivex.core.app.action.PsJsonModelAction;
import com.alvivex.core.app.bl.io.PsSearchOper;

import java.util.Date;

/** A model-driven action: the model takes the parameters, and the answer shows the steps run. */
public class ModelAction extends PsJsonModelAction<ModelAction.Form, String> {
	private static final long serialVersionUID = 1L;

	public static class Form {
		private String name;
		private Date when;
		private PsSearchOper oper;

		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public Date getWhen() { return when; }
		public void setWhen(Date when) { this.when = when; }
		public PsSearchOper getOper() { return oper; }
		public void setOper(PsSearchOper oper) { this.oper = oper; }
	}

	private String steps = "";

	@Override
	public void prepare() {
		// Gives the hooks a new, empty Form to read.
		model = new Form();
	}

	@Override
	protected void preExecuteJson() {
		steps += "pre,";
	}

	@Override
	protected String executeJson() {
		steps += "execute,";
		// A name of box gives box@ followed by the formatted date.
		return model.getName() + "@" + FormatUtils.formatDate(model.getWhen());
	}

	@Override
	protected void postExecuteJson() {
		addActionMessage(steps + "post:" + getResponse().getResult());
	}
}

package unnamed;

import java.util.ArrayList;

public interface ScriptObject {
	// Get the value of a named property.
	ScriptValue getProperty(String name);
	
	// Set the value of a named property.
	void setProperty(String name, ScriptValue value);
	
	// Returns true if the object defines a property with given name.
	boolean hasProperty(String name);
	
	/**
	 * A property the object defines wins, so a property named hasOwnProperty shadows the built-in
	 * one.
	 */
	static ScriptValue callMethod(ScriptObject scope, Identifier name, Interpreter interp, ArrayList args)
	{
		ScriptValue method;
		String methodName = name.name;
		if (scope.hasProperty(methodName))
		{
			method = scope.getProperty(methodName);
			if (method instanceof Expression)
				return ((Expression)method).invoke(interp, args);
			else
				Assertions.fail(methodName + " is not a function");
		}
		else if ("hasOwnProperty".equals(methodName))
		{
			CommonUtils.requireExactParamCount("hasOwnProperty", 1, args);
			ScriptValue arg0 = (ScriptValue) args.get(0);
			// The argument is evaluated and converted with toKey before the lookup, so expressions
			// work as names.
			if (scope.hasProperty(((Evaluator) interp.evaluator).evaluate(interp, arg0).toKey()))
				return ScriptValue.TRUE;
			else
				return ScriptValue.FALSE;
		}
		else
			Assertions.fail("Object has no function " + methodName);
		// Reached only if a fail call returns normally.
		return null;
	}
}

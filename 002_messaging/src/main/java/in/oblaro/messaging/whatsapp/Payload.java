/*
 * Jackson-mapped message template body holding a name, language, header and body parameter lists,
 * components and a namespace. JSON keys that match no mapped property are gathered into a map and
 * written back out as top-level keys. Null fields are left out of the output.
 */
package in.oblaro.messaging.whatsapp;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import org.springframework.stereotype.Component;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "name", "language", "header_param", "body_param", "components" })
public class Payload {

	@JsonProperty("name")
	private String name;
	@JsonProperty("header_param")
	private List<String> headerParam = null;
	@JsonProperty("body_params")
	private List<String> bodyParams = null;
	@JsonProperty("components")
	private List<Component> components = null;
	@JsonProperty("namespace")
	private Component nameSpace;
	@JsonProperty("language")
	private String language;
	// Marked ignored so the map is not written as a field of its own; getAdditionalProperties
	// spreads its entries into the object instead.
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	@JsonProperty("name")
	public String getName() {
		return name;
	}

	@JsonProperty("name")
	public void setName(String name) {
		this.name = name;
	}

	@JsonProperty("header_param")
	public List<String> getHeaderParam() {
		return headerParam;
	}

	@JsonProperty("header_param")
	public void setHeaderParam(List<String> headerParam) {
		this.headerParam = headerParam;
	}

	// Written under body_params, while the setter below reads body_param, so output and input use
	// different keys for this list.
	@JsonProperty("body_params")
	public List<String> getBodyParam() {
		return bodyParams;
	}

	@JsonProperty("body_param")
	public void setBodyParam(List<String> bodyParams) {
		this.bodyParams = bodyParams;
	}

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	@JsonProperty("components")
	public List<Component> getComponents() {
		return components;
	}

	@JsonProperty("components")
	public void setComponents(List<Component> components) {
		this.components = components;
	}

	// Each unmatched key goes into the map, and a repeated key overwrites the earlier value.
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	public Component getNameSpace() {
		return nameSpace;
	}

	@JsonAnySetter
	public void setNameSpace(Component nameSpace) {
		this.nameSpace = nameSpace;
	}

	public String getLanguage() {
		return language;
	}

	@JsonAnySetter
	public void setLanguage(String language) {
		this.language = language;
	}

	// Swaps in the caller's map, so later unmatched keys and the any-getter both use that map
	// rather than the one made at construction.
	public void setAdditionalProperties(Map<String, Object> additionalProperties) {
		this.additionalProperties = additionalProperties;
	}

}

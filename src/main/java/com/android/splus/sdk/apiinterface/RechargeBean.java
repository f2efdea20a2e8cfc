/*
 * Plain data holder for one purchase the game asks for: role, server, order and product fields,
 * all null until set. getGoodsId and getGoodsName are second names for productId and productName.
 * productDetail has a setter but no getter, so it only shows up in toString.
 */
package com.android.splus.sdk.apiinterface;

/**
 * One purchase as the game describes it. The goods are the product the game sets: getGoodsId and
 * getGoodsName read productId and productName.
 */
public class RechargeBean {
	private String roleId;
	private String levelRole;
	private String roleName;
	private String serverId;
	private String serverName;
	private String orderId;
	private String productId;
	private String productName;
	private String productDetail;
	private String pext;

	public String getRoleId() { return roleId; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public String getLevelRole() { return levelRole; }
	public void setLevelRole(String levelRole) { this.levelRole = levelRole; }
	public String getRoleName() { return roleName; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public String getServerId() { return serverId; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public String getServerName() { return serverName; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public String getOrderId() { return orderId; }
	public void setOrderId(String orderId) { this.orderId = orderId; }
	public String getProductId() { return productId; }
	public void setProductId(String productId) { this.productId = productId; }
	public void setProductName(String productName) { this.productName = productName; }
	public void setProductDetail(String productDetail) { this.productDetail = productDetail; }
	public String getPext() { return pext; }
	public void setPext(String pext) { this.pext = pext; }

	/**
	 * Same value as getProductId.
	 */
	public String getGoodsId() { return productId; }
	public String getGoodsName() { return productName; }

	@Override
	public String toString() {
		// Includes every field for logging; unset ones print as "null".
		return "RechargeBean{roleId=" + roleId + ", levelRole=" + levelRole + ", roleName=" + roleName
				+ ", serverId=" + serverId + ", serverName=" + serverName + ", orderId=" + orderId
				+ ", productId=" + productId + ", productName=" + productName
				+ ", productDetail=" + productDetail + ", pext=" + pext + "}";
	}
}

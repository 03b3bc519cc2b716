/*
 * Describes the servers (zones) the user may pick from: a flag for whether switching zones is
 * allowed, and a list of servers known only by id.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>
 * 可选的服务器(区)列表
 * </p>
 */
public class Servers implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 0：可以换区 */
	private int choiceService;
	/**
	 * Null until set; the list is kept and handed out by reference, not copied.
	 */
	private ArrayList<ServerInfor> servers;

	public int getChoiceService() {
		return choiceService;
	}

	public ArrayList<ServerInfor> getServers() {
		return servers;
	}

	public void setChoiceService(int choiceService) {
		this.choiceService = choiceService;
	}

	public void setServers(ArrayList<ServerInfor> servers) {
		this.servers = servers;
	}

	/** 一个服务器 */
	public static class ServerInfor implements Serializable {
		private static final long serialVersionUID = 1L;
		private long id;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}
	}
}
